/*
 * Stores JCapture1 values per id under "capture1", defaulting to JCapture1().
 */
package app.prefs

import com.evdario.screenrec2.json.JCapture1

object CapturePreference : MapPreference<JCapture1>(
    "capture1", JCapture1::class, { JCapture1() }
)
