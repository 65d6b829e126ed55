/*
 * Maps JRecord1 to a JSON object with a single nullable "quality" key and back, using an Int?
 * adapter obtained from Moshi. fromJson skips unrelated keys, stores quality and clears a mask bit
 * when the key is present. It then passes value and mask to the cached default-argument
 * constructor. toJson writes the name and delegates the value, null included, to the same Int?
 * adapter.
 */
package com.evdario.screenrec2.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JRecord1JsonAdapter(
    moshi: Moshi
) : JsonAdapter<JRecord1>() {
    private val options: JsonReader.Options = JsonReader.Options.of("quality")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "quality")

    @Volatile
    private var constructorRef: Constructor<JRecord1>? = null

    @Suppress("unchecked")
    override fun fromJson(reader: JsonReader): JRecord1 {
        var quality: Int? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is accepted and yields a null quality, with no
                    // exception, unlike the non-null adapters.
                    quality = nullableIntAdapter.fromJson(reader)
                    // -1 AND 0xfffffffe gives -2, which tells the constructor that quality was
                    // supplied.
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

        val localConstructor: Constructor<JRecord1> = constructorRef ?:
        JRecord1::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Called with the mask still -1, the constructor ignores the quality argument and applies
        // the declared default.
        return localConstructor.newInstance(
            quality,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: JRecord1?) {
        // Nullable values must go through nullSafe(), because a null JRecord1 itself cannot be
        // written here.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("quality")
        nullableIntAdapter.toJson(writer, value.quality)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("JRecord1").append(')')
    }
}
