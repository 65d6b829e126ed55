/*
 * Records reported consent in ConsentManager and notifies its observers only on change.
 */
package app.ads

import com.google.ads.consent.ConsentStatus

object ConsentUpdateHandler : (Boolean, ConsentStatus) -> Unit {

    override fun invoke(hasConsent: Boolean, status: ConsentStatus) {
        // Null never equals a Boolean, so the first update always posts.
        if (ConsentManager.personalizedConsent != hasConsent) {
            ConsentManager.personalizedConsent = hasConsent
            ConsentManager.consentEvents.post(Unit)
        }
    }
}
