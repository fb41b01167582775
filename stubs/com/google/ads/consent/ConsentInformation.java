package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the Consent SDK's ConsentInformation (com.google.android.ads.consent:consent-library,
 * which no registry here serves). Only the members GdprConsent calls; it never uses the network.
 */
public class ConsentInformation
{
    private static final ConsentInformation instance = new ConsentInformation();

    public static ConsentInformation getInstance(Context context)
    {
        return instance;
    }

    /**
     * No update ever reaches a server, so the location stays unknown.
     */
    public boolean isRequestLocationInEeaOrUnknown()
    {
        return true;
    }

    /**
     * Reports the update as failed at once, as the SDK does when it cannot reach its server.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener)
    {
        // Calls back before returning, unlike the SDK, which answers asynchronously.
        listener.onFailedToUpdateConsentInfo("no network in this stand-in");
    }
}
