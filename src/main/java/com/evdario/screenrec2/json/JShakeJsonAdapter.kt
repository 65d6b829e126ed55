/*
 * Parses and serializes JShake as a JSON object with one integer "period" key, backed by a
 * non-null Int adapter from Moshi. Reading tracks whether "period" was present in a bit mask and
 * rejects a null period. The object is created through the default-argument constructor, so
 * missing keys fall back to the class default. That constructor is resolved reflectively once and
 * kept in a volatile field for later calls.
 */
package com.evdario.screenrec2.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JShakeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JShake>() {
    private val options: JsonReader.Options = JsonReader.Options.of("period")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "period")

    @Volatile
    private var constructorRef: Constructor<JShake>? = null

    @Suppress("unchecked")
    override fun fromJson(reader: JsonReader): JShake {
        // Placeholder only: for {} the mask stays -1 and the constructor replaces this 0 with the
        // default 2.
        var period: Int? = 0
        // Bit 0 corresponds to period, the only parameter, so only that bit is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // {"period":5} sets period to 5 and the mask to -2, while {"period":null}
                    // throws here instead of falling back to 2.
                    period = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("period",
                            "period", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value is skipped, even a nested object or array, so unknown keys
                    // never fail the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val localConstructor: Constructor<JShake> = constructorRef ?:
        JShake::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(
            period,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: JShake?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("period")
        // The primitive value is always written, so serializing and parsing again gives back the
        // same period.
        intAdapter.toJson(writer, value.period)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("JShake").append(')')
    }
}
