package app.ads

import com.google.ads.consent.ConsentInformation

/**
 * Set by App before the first consent update is requested.
 */
object ConsentState {
    lateinit var publisherId: String
    lateinit var information: ConsentInformation
}
