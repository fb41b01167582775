package com.google.ads.consent;

/**
 * Stand-in for the Consent SDK's ConsentStatus (com.google.android.ads.consent:consent-library).
 * GdprConsent only names the type; the stand-in never reports a status.
 */
public enum ConsentStatus
{
}
