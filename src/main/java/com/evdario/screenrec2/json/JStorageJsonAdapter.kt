/*
 * Reads and writes JStorage as a JSON object with a single string "uri" key, using a String
 * adapter from Moshi. Parsing keeps the string and a presence mask, then calls the cached
 * default-argument constructor. So an absent key falls back to the external files URI string,
 * while a JSON null is an error. Writing always emits the stored string exactly as held; nothing
 * is parsed into a Uri here.
 */
package com.evdario.screenrec2.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JStorageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JStorage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uri")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uri")

    @Volatile
    private var constructorRef: Constructor<JStorage>? = null

    @Suppress("unchecked")
    override fun fromJson(reader: JsonReader): JStorage {
        // A null here is never passed on as the value: either the key sets it, or bit 0 stays set
        // and the constructor computes the default string.
        var uri: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Rejects a JSON null with an exception naming "uri", because the property is
                    // a non-null String.
                    uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "uri",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The parameter types must match the synthetic constructor exactly: String, the int mask,
        // then the marker.
        val localConstructor: Constructor<JStorage> = constructorRef ?:
        JStorage::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(
            uri,
            mask0,
            null
        )
    }

    /**
     * A null JStorage throws immediately; a caller that needs to write null must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: JStorage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uri")
        stringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("JStorage").append(')')
    }
}
