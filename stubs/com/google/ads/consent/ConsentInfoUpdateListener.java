package com.google.ads.consent;

/**
 * Stand-in for the Consent SDK's ConsentInfoUpdateListener (com.google.android.ads.consent:consent-library).
 */
public interface ConsentInfoUpdateListener
{
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
