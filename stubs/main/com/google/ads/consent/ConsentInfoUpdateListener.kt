// Stand-in for the Google consent SDK's ConsentInfoUpdateListener: hears the status of an update.
package com.google.ads.consent

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consentStatus: ConsentStatus)
}
