/*
 * Reads and writes JAudio1 as a JSON object with one optional "mode" key, and hands the integer
 * itself to an Int? adapter taken from the Moshi instance. fromJson gathers the field and records
 * in a bit mask whether the key was seen. It then builds the object through Kotlin's
 * default-argument constructor, which is found by reflection once and cached in constructorRef.
 * toJson always writes the "mode" name, and the value may be null.
 */
package com.evdario.screenrec2.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JAudio1JsonAdapter(
    moshi: Moshi
) : JsonAdapter<JAudio1>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mode")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "mode")

    @Volatile
    private var constructorRef: Constructor<JAudio1>? = null

    @Suppress("unchecked")
    override fun fromJson(reader: JsonReader): JAudio1 {
        var mode: Int? = null
        // With every bit set, every constructor parameter takes its default value; a bit is
        // cleared only when its key is actually read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mode = nullableIntAdapter.fromJson(reader)
                    // Clears bit 0, so -1 becomes -2 and the constructor uses the parsed mode,
                    // even an explicit JSON null, instead of the default. A repeated key simply
                    // overwrites the earlier value.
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

        val localConstructor: Constructor<JAudio1> = constructorRef ?:
        JAudio1::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // For the input {} the mask stays -1, so the mode passed here is ignored and the default
        // null is applied; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            mode,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: JAudio1?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mode")
        nullableIntAdapter.toJson(writer, value.mode)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("JAudio1").append(')')
    }
}
