/*
 * Converts JCapture1 to and from a JSON object with one integer "format" key, using a non-null Int
 * adapter from Moshi. Parsing records in a bit mask whether "format" appeared. It then builds the
 * result through the default-argument constructor, so a missing key yields the class default
 * rather than the local placeholder. Writing always emits the format, and the reflected
 * constructor is cached after its first use.
 */
package com.evdario.screenrec2.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JCapture1JsonAdapter(
    moshi: Moshi
) : JsonAdapter<JCapture1>() {
    private val options: JsonReader.Options = JsonReader.Options.of("format")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "format")

    @Volatile
    private var constructorRef: Constructor<JCapture1>? = null

    @Suppress("unchecked")
    override fun fromJson(reader: JsonReader): JCapture1 {
        // The 0 is only a placeholder. If "format" never appears, bit 0 stays set and the
        // constructor substitutes ImageFormats.JPEG, so {} parses to JPEG rather than 0.
        var format: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here is rejected with an exception that names the field, because
                    // the property cannot hold null.
                    format = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format",
                            "format", reader)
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

        // The constructor is looked up on the first parse and stored in the volatile field, so
        // later parses on any thread reuse it. Its parameters are the format, the mask and the
        // marker.
        val localConstructor: Constructor<JCapture1> = constructorRef ?:
        JCapture1::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(
            format,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: JCapture1?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("format")
        intAdapter.toJson(writer, value.format)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("JCapture1").append(')')
    }
}
