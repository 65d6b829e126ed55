/*
 * Holds the ads consent state and lets main-thread callers observe its changes.
 * requestConsentUpdate passes ConsentUpdateHandler into the update request, and that handler
 * writes personalizedConsent and posts consentEvents.
 */
package app.ads

import app.arch.LiveEvent
import app.util.assertMainThread

object ConsentManager {
    val consentEvents = LiveEvent<Unit>()

    /**
     * Last consent state reported by the update listener, null until the first update.
     */
    var personalizedConsent: Boolean? = null

    /**
     * A null observer removes every observer registered for owner instead of adding one.
     */
    fun observeConsent(owner: Any, observer: ((Unit) -> Unit)?) {
        assertMainThread(Thread.currentThread())
        consentEvents.observe(owner, observer)
    }

    fun requestConsentUpdate() {
        assertMainThread(Thread.currentThread())
        assertMainThread(Thread.currentThread())
        ConsentState.information
            .requestConsentInfoUpdate(
                arrayOf(ConsentState.publisherId),
                ConsentListener(ConsentUpdateHandler)
            )
    }

    val isConsentDenied: Boolean
        get() {
            assertMainThread(Thread.currentThread())
            // Null means no update has arrived yet, and it counts as not denied; only an explicit
            // false does.
            return personalizedConsent == false
        }
}
