package app.recorder.core.session.format;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import java.util.Map;
import java.util.Set;

public final class AudioCodecs {
    public static final Map<Integer, String> audioMimeTypes;
    public static final Map<Integer, Integer> encoderLevels;
    public static final Map<Integer, Integer> encoderProfiles;
    public static final AudioCodecs instance = new AudioCodecs();
    public static final Set<Integer> supportedIds;

    static {
        // i (3) serves as an array index, as a map key and as an array length below.
        int i = 3;
        Pair[] arr_object = new Pair[7];
        arr_object[0] = new Pair(1, "audio/3gpp");
        arr_object[1] = new Pair(2, "audio/amr-wb");
        // Keys 3, 4 and 5 share one MIME type. Only encoderProfiles tells them apart.
        arr_object[2] = new Pair(3, "audio/mp4a-latm");
        arr_object[i] = new Pair(4, "audio/mp4a-latm");
        arr_object[4] = new Pair(5, "audio/mp4a-latm");
        arr_object[5] = new Pair(6, "audio/vorbis");
        arr_object[6] = new Pair(7, "audio/opus");
        audioMimeTypes = ((Map)MapsKt.mapOf(arr_object));
        Pair[] arr_object2 = new Pair[i];
        arr_object2[0] = new Pair(i, 2);
        arr_object2[1] = new Pair(4, 5);
        arr_object2[2] = new Pair(5, 39);
        encoderProfiles = ((Map)MapsKt.mapOf(arr_object2));
        Pair[] arr_object3 = new Pair[2];
        // Levels exist only for keys 1 and 2. Lookups for any other key return null.
        arr_object3[0] = new Pair(1, 16);
        arr_object3[1] = new Pair(2, 12);
        encoderLevels = ((Map)MapsKt.mapOf(arr_object3));
        // Only 2, 3 and 4 are supported. Keys 1, 5, 6 and 7 have MIME types but are not in this
        // set.
        supportedIds = (Set<Integer>)SetsKt.setOf(new Integer[]{2, 3, 4});
    }
}
