/*
 * Converts between objects and JSON using one shared Moshi instance built with default settings.
 * Each call asks Moshi for an adapter for the Java class behind the given KClass, so only types
 * that Moshi's default adapters can handle will work.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import java.io.IOException;

public final class JsonHelper {
    public static final JsonHelper INSTANCE = null;
    public static final Moshi MOSHI;

    static {
        MOSHI = new Moshi.Builder().build();
    }

    public static final <T> T fromJsonValue(KClass<T> clazz, Object value) {
        JsonAdapter<T> adapter = MOSHI.adapter(JvmClassMappingKt.getJavaClass(clazz));
        T result = adapter.fromJsonValue(value);
        // A JSON null decodes to null, which becomes a NullPointerException, so callers always get
        // a non-null value.
        if (result == null) {
            throw new NullPointerException();
        }
        return result;
    }

    public static final <T> String toJson(KClass<T> clazz, T obj) {
        JsonAdapter<T> adapter = MOSHI.adapter(JvmClassMappingKt.getJavaClass(clazz));
        return adapter.toJson(obj);
    }

    public static final <T> T fromJson(KClass<T> clazz, String text) throws IOException {
        JsonAdapter<T> adapter = MOSHI.adapter(JvmClassMappingKt.getJavaClass(clazz));
        T result = adapter.fromJson(text);
        // Malformed text makes fromJson throw. A literal JSON null is turned into a
        // NullPointerException here.
        if (result == null) {
            throw new NullPointerException();
        }
        return result;
    }
}
