/*
 * Stores JStorage values per id under "storage", defaulting to JStorage().
 */
package app.prefs

import com.evdario.screenrec2.json.JStorage

object StoragePreference : MapPreference<JStorage>(
    "storage", JStorage::class, { JStorage() }
)
