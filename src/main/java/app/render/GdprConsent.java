package app.render;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import app.util.TextUtils;

public class GdprConsent
{
    public String publisherIds[];
    public boolean isPersonalized = true;

    public GdprConsent(String publisherIds[])
    {
        this.publisherIds = publisherIds;
    }

    /**
     * A choice stored under isPersonalized in settingsMessage takes priority. Without it,
     * isPersonalized is the opposite of isRequestLocationInEeaOrUnknown, and a consent update is
     * requested whose result is ignored. Nothing here stores the preference, so that branch repeats
     * on each call while it is absent.
     */
    public void checkConsent(GameActivity gameActivity)
    {
        SharedPreferences prefs = gameActivity.getSharedPreferences("settingsMessage", Context.MODE_PRIVATE);

        Boolean personalizedAds = null;
        if (prefs.contains("isPersonalized"))
        {
            personalizedAds = prefs.contains("isPersonalized") && prefs.getBoolean("isPersonalized", false);
        }

        if (personalizedAds != null)
        {
            isPersonalized = personalizedAds;
            Log.e("GDPR", TextUtils.newBuilder("restored. isPersonalized= ").append(isPersonalized).toString());
        }
        else
        {
            ConsentInformation consentInformation = ConsentInformation.getInstance(MainApp.getMainActivity());
            isPersonalized = !consentInformation.isRequestLocationInEeaOrUnknown();
            Log.e("GDPR", TextUtils.newBuilder("set from isRequestLocationInEeaOrUnknown. isPersonalized= ").append(isPersonalized).toString());

            consentInformation = ConsentInformation.getInstance(gameActivity);
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener()
            {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {}

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {}
            });
        }
    }
}
