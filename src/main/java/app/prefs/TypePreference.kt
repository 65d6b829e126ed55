/*
 * Stores Int values per id under "type", defaulting to 1.
 */
package app.prefs

object TypePreference : MapPreference<Int>(
    "type", Int::class, { 1 }
)
