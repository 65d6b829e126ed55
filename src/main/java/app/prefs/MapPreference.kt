/*
 * Keeps one JSON object in a single preference string, keyed by decimal id. get parses the whole
 * object and converts one entry. set rewrites the whole object with one entry changed. Observers
 * receive the raw string.
 */
package app.prefs

import android.content.SharedPreferences
import app.json.JsonHelper
import app.util.assertMainThread
import kotlin.reflect.KClass

abstract class MapPreference<T : Any>(key_: String, private val clazz: KClass<T>, private val def: (Int) -> T) {

    fun observe(owner: Any, observer: ((String) -> Unit)?) {
        assertMainThread(Thread.currentThread())
        storage.observe(owner, observer)
    }

    @Suppress("UNCHECKED_CAST")
    operator fun get(id: Int): T {
        assertMainThread(Thread.currentThread())
        // A parse failure, a missing id or a null entry falls back to def(id), so an absent id 3
        // returns def(3).
        return try { (JsonHelper.fromJson(Map::class, storage.get()) as Map<String, Any>)[id.toString()]
            ?.let { JsonHelper.fromJsonValue(clazz, it) } ?: throw NullPointerException() }
        catch (e: Exception) { def(id) }
    }

    operator fun set(id: Int, value: T?) {
        assertMainThread(Thread.currentThread())
        // An unreadable stored string becomes an empty map, dropping its other entries.
        val map = try { (JsonHelper.fromJson(Map::class, storage.get()) as Map<String, Any?>)
            .toMutableMap() } catch (e: Exception) { mutableMapOf() }
        // A null value stores JSON null under the id instead of removing the entry.
        map[id.toString()] = if (value != null) JsonHelper.MOSHI.adapter(clazz.java).toJsonValue(value)
            ?: throw NullPointerException() else null
        storage.set(JsonHelper.toJson(Map::class, map))
    }

    inline fun update(id: Int, block: (T) -> T) {
        set(id, block(get(id)))
    }

    private val storage: Preference<String> = object : Preference<String>() {
        override fun key() = key_

        override fun read(pref: SharedPreferences, key: String) =
            pref.getString(key, null) ?: "{}"

        override fun write(editor: SharedPreferences.Editor, key: String, value: String) {
            editor.putString(key, value)
        }
    }
}
