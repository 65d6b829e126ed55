package app.prefs;

import android.content.SharedPreferences;

import d.c.b.b.b0.d_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class ClampedIntPreference extends Preference {
    public static final ClampedIntPreference INSTANCE;
    public static final IntRange validRange;
    public static String prefKey;

    static {
        prefKey = "index";
        INSTANCE = new ClampedIntPreference();
        validRange = d_2.b(0, 3);
        prefKey = "index";
    }

    /**
     * Out-of-range values are replaced by the lower bound d_4, not by the nearer end. A value
     * above e therefore becomes d_4, not e.
     */
    public final int clamp(int i) {
        if (i < validRange.d_4 || i > validRange.e) {
            i = validRange.d_4;
        }
        return i;
    }

    @Override
    public String key() {
        return prefKey;
    }

    @Override
    public Object read(SharedPreferences sharedPreferences, String str) {
        if (sharedPreferences == null) {
            Intrinsics.a("pref");
            throw null;
        } else if (str != null) {
            // A missing key reads as d_4. Stored values are clamped again on read.
            return Integer.valueOf(clamp(sharedPreferences.getInt(str, validRange.d_4)));
        } else {
            Intrinsics.a("key");
            throw null;
        }
    }

    @Override
    public void write(SharedPreferences.Editor editor, String str, Object obj) {
        int intValue = ((Number) obj).intValue();
        if (editor == null) {
            Intrinsics.a("editor");
            throw null;
        } else if (str != null) {
            // Writes are clamped as well, so an out-of-range value is stored as d_4.
            editor.putInt(str, clamp(intValue));
        } else {
            Intrinsics.a("key");
            throw null;
        }
    }
}
