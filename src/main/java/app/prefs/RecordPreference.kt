/*
 * Stores JRecord1 values per id under "record1", defaulting to JRecord1().
 */
package app.prefs

import com.evdario.screenrec2.json.JRecord1

object RecordPreference : MapPreference<JRecord1>(
    "record1", JRecord1::class, { JRecord1() }
)
