package app.prefs;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class ClampedIntPreference extends Preference<Integer> {
    public static final ClampedIntPreference INSTANCE;
    public static final IntRange validRange;
    public static String prefKey;

    static {
        prefKey = "index";
        INSTANCE = new ClampedIntPreference();
        validRange = RangesKt.until(0, 3);
        prefKey = "index";
    }

    /**
     * Out-of-range values are replaced by the lower bound first, not by the nearer end. A value
     * above last therefore becomes first, not last.
     */
    public final int clamp(int i) {
        if (i < validRange.getFirst() || i > validRange.getLast()) {
            i = validRange.getFirst();
        }
        return i;
    }

    @Override
    public String key() {
        return prefKey;
    }

    @Override
    public Integer read(SharedPreferences sharedPreferences, String str) {
        if (sharedPreferences == null) {
            Intrinsics.checkParameterIsNotNull(sharedPreferences, "pref");
            throw null;
        } else if (str != null) {
            // A missing key reads as first. Stored values are clamped again on read.
            return Integer.valueOf(clamp(sharedPreferences.getInt(str, validRange.getFirst())));
        } else {
            Intrinsics.checkParameterIsNotNull(str, "key");
            throw null;
        }
    }

    @Override
    public void write(SharedPreferences.Editor editor, String str, Integer obj) {
        int intValue = ((Number) obj).intValue();
        if (editor == null) {
            Intrinsics.checkParameterIsNotNull(editor, "editor");
            throw null;
        } else if (str != null) {
            // Writes are clamped as well, so an out-of-range value is stored as first.
            editor.putInt(str, clamp(intValue));
        } else {
            Intrinsics.checkParameterIsNotNull(str, "key");
            throw null;
        }
    }
}
