package app.ads

import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentStatus

/**
 * Hands an update to the handler with whether it gives personalized consent.
 */
class ConsentListener(private val handler: (Boolean, ConsentStatus) -> Unit) : ConsentInfoUpdateListener {

    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
        handler(consentStatus == ConsentStatus.PERSONALIZED, consentStatus)
    }
}
