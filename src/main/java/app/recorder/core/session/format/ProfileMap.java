/*
 * Translates MediaRecorder output format constants into the matching MediaMuxer output format
 * constants for 3GPP, MPEG-4 and WebM, built once in the static initializer.
 */
package app.recorder.core.session.format;

import android.media.MediaMuxer;
import android.media.MediaRecorder;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class ProfileMap {
    public static final ProfileMap instance = new ProfileMap();
    public static final Map<Integer, Integer> profileMap;

    static {
        Pair[] formats = new Pair[3];
        formats[0] = new Pair(MediaRecorder.OutputFormat.THREE_GPP, MediaMuxer.OutputFormat.MUXER_OUTPUT_3GPP);
        formats[1] = new Pair(MediaRecorder.OutputFormat.MPEG_4, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        formats[2] = new Pair(MediaRecorder.OutputFormat.WEBM, MediaMuxer.OutputFormat.MUXER_OUTPUT_WEBM);
        // Any other MediaRecorder format has no entry, so lookups return null.
        profileMap = MapsKt.mapOf(formats);
    }
}
