/*
 * Wraps one SharedPreferences key with typed read and write, and pref must be assigned before use.
 * The change listener stays registered while observers remain and posts this key's re-read value.
 */
package app.prefs

import android.content.SharedPreferences
import app.util.assertMainThread

internal abstract class Preference<T : Any> {
    companion object {
        lateinit var pref: SharedPreferences
    }

    abstract fun key(): String
    fun get(): T = read(pref, key())
    abstract fun read(pref: SharedPreferences, key: String): T
    abstract fun write(editor: SharedPreferences.Editor, key: String, value: T)
    val changes = app.arch.LiveEvent<T>()
    fun set(value: T?) {
        pref.edit().also {
            // A null value removes the key.
            if (value != null) write(it, key(), value) else it.remove(key())
        }.apply()
    }

    fun observe(owner: Any, observer: ((T) -> Unit)?) {
        changes.observe(owner, observer)
        assertMainThread(Thread.currentThread())
        // Unregisters after the last observer leaves, so changes stop being posted.
        if (changes.observers.size > 0)
            pref.registerOnSharedPreferenceChangeListener(prefsChangeListener)
        else pref.unregisterOnSharedPreferenceChangeListener(prefsChangeListener)
    }

    private val prefsChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        if (key() == key) changes.post(read(pref, key))
    }
}
