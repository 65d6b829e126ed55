/*
 * Stores JAudio1 values per id under "audio1", defaulting to JAudio1().
 */
package app.prefs

import com.evdario.screenrec2.json.JAudio1

object AudioPreference : MapPreference<JAudio1>(
    "audio1", JAudio1::class, { JAudio1() }
)
