package app.recorder.core.session.format;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class ProfileMap {
    public static final ProfileMap instance = new ProfileMap();
    /**
     * Defined only for keys 1, 2 and 9. Any other key yields null.
     */
    public static final Map<Integer, Integer> profileMap;

    static {
        Pair[] arr_object = new Pair[3];
        arr_object[0] = new Pair(1, 2);
        arr_object[1] = new Pair(2, 0);
        arr_object[2] = new Pair(9, 1);
        profileMap = MapsKt.mapOf(arr_object);
    }
}
