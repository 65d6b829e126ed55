/*
 * Persists a JShake under the key shake as a JSON string, using JsonHelper with JShake's Kotlin
 * class in both directions. read swallows any parse or lookup failure and returns a default
 * JShake. write requires a non-null editor, key and value.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.json.JsonHelper;

import com.evdario.screenrec2.json.JShake;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ShakePreference extends Preference<JShake> {
    public static final ShakePreference INSTANCE;
    public static String prefKey;

    static {
        // prefKey is assigned before INSTANCE is constructed, so key() already returns shake while
        // the constructor runs.
        prefKey = "shake";
        INSTANCE = new ShakePreference();
        prefKey = "shake";
    }

    @Override
    public String key() {
        return prefKey;
    }

    /**
     * Never throws for bad stored data. A missing or unparseable value gives new JShake().
     */
    @Override
    public JShake read(SharedPreferences sharedPreferences, String str) {
        if (sharedPreferences == null) {
            Intrinsics.checkParameterIsNotNull(sharedPreferences, "pref");
            throw null;
        } else if (str != null) {
            try {
                JsonHelper jsonHelper = JsonHelper.INSTANCE;
                Class<JShake> cls = JShake.class;
                KClass kClass = Reflection.getOrCreateKotlinClass(cls);
                // A missing entry is passed on as an empty string instead of null, so the parse
                // still runs and any failure from it lands in the catch.
                String string = sharedPreferences.getString(str, null);
                if (string == null) {
                    string = "";
                }
                return (JShake) JsonHelper.fromJson(kClass, string);
            } catch (Exception unused) {
                return new JShake();
            }
        } else {
            Intrinsics.checkParameterIsNotNull(str, "key");
            throw null;
        }
    }

    @Override
    public void write(SharedPreferences.Editor editor, String str, JShake obj) {
        JShake jShake = (JShake) obj;
        if (editor == null) {
            Intrinsics.checkParameterIsNotNull(editor, "editor");
            throw null;
        } else if (str == null) {
            Intrinsics.checkParameterIsNotNull(str, "key");
            throw null;
        } else if (jShake != null) {
            JsonHelper jsonHelper = JsonHelper.INSTANCE;
            Class<JShake> cls = JShake.class;
            // The same class token that read uses is passed here, keeping both directions on
            // JShake.
            editor.putString(str, JsonHelper.toJson(Reflection.getOrCreateKotlinClass(cls), jShake));
        } else {
            Intrinsics.checkParameterIsNotNull(jShake, "value");
            throw null;
        }
    }
}
