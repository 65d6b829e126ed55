/*
 * Static lookup tables for audio encoding, all built once in the static initializer. One maps
 * integer codec keys to MIME types, another maps those keys to encoder profile values, and another
 * maps channel counts to input channel masks. A set holds the accepted PCM encodings.
 */
package app.recorder.core.session.format;

import android.media.AudioFormat;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import java.util.Map;
import java.util.Set;

public final class AudioCodecs {
    public static final Map<Integer, String> audioMimeTypes;
    public static final Map<Integer, Integer> channelMasks;
    public static final Map<Integer, Integer> encoderProfiles;
    /**
     * The instance holds no state, and all data lives in the static fields.
     */
    public static final AudioCodecs instance = new AudioCodecs();
    public static final Set<Integer> supportedPcmEncodings;

    static {
        Pair[] arr_object = new Pair[7];
        arr_object[0] = new Pair(1, "audio/3gpp");
        arr_object[1] = new Pair(2, "audio/amr-wb");
        arr_object[2] = new Pair(3, "audio/mp4a-latm");
        // Keys 3, 4 and 5 share one MIME type, so the MIME type alone cannot tell them apart.
        // encoderProfiles separates them.
        arr_object[3] = new Pair(4, "audio/mp4a-latm");
        arr_object[4] = new Pair(5, "audio/mp4a-latm");
        arr_object[5] = new Pair(6, "audio/vorbis");
        arr_object[6] = new Pair(7, "audio/opus");
        audioMimeTypes = MapsKt.mapOf(arr_object);
        Pair[] arr_object2 = new Pair[3];
        arr_object2[0] = new Pair(3, 2);
        arr_object2[1] = new Pair(4, 5);
        arr_object2[2] = new Pair(5, 39);
        // Only keys 3, 4 and 5 have a profile, and get returns null for every other key.
        encoderProfiles = MapsKt.mapOf(arr_object2);
        Pair[] arr_object3 = new Pair[2];
        // Masks exist only for channel counts 1 and 2. Lookups for any other count return null.
        arr_object3[0] = new Pair(1, AudioFormat.CHANNEL_IN_MONO);
        arr_object3[1] = new Pair(2, AudioFormat.CHANNEL_IN_STEREO);
        channelMasks = MapsKt.mapOf(arr_object3);
        // Supported PCM encodings: 16-bit, 8-bit and float.
        supportedPcmEncodings = SetsKt.setOf(new Integer[]{AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_8BIT, AudioFormat.ENCODING_PCM_FLOAT});
    }
}
