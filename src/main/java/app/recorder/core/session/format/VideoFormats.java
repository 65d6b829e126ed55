/*
 * Turns a CamcorderProfile into a MediaFormat for a video encoder. The profile's videoCodec value
 * selects a MIME type from a static table, and the size, frame rate and bit rate are copied over.
 * The result is returned only if some codec in the full codec list can encode it.
 */
package app.recorder.core.session.format;

import android.media.CamcorderProfile;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class VideoFormats {
    public static final VideoFormats instance = new VideoFormats();
    public static final Map<Integer, String> videoMimeTypes;

    static {
        Pair[] arr_object = new Pair[5];
        arr_object[0] = new Pair(1, "video/3gpp");
        arr_object[1] = new Pair(2, "video/avc");
        arr_object[2] = new Pair(5, "video/hevc");
        arr_object[3] = new Pair(4, "video/x-vnd.on2.vp8");
        arr_object[4] = new Pair(3, "video/mp4v-es");
        videoMimeTypes = MapsKt.mapOf(arr_object);
    }

    // Returns null when the codec is unmapped or no encoder supports the format.
    public static MediaFormat createFormat(CamcorderProfile camcorderProfile) {
        String mimeType;
        // The null check sits outside the try, so a null profile throws instead of returning null.
        if (camcorderProfile == null) {
            Intrinsics.checkParameterIsNotNull(camcorderProfile, "profile");
            throw null;
        }
        try {
            mimeType = VideoFormats.videoMimeTypes.get(camcorderProfile.videoCodec);
            if (mimeType != null) {
                MediaFormat format = MediaFormat.createVideoFormat(mimeType, camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight);
                // Surface colour format means frames arrive through an input Surface rather than
                // byte buffers.
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                format.setInteger(MediaFormat.KEY_CAPTURE_RATE, camcorderProfile.videoFrameRate);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, camcorderProfile.videoFrameRate);
                // Requests a key frame every second.
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                format.setInteger(MediaFormat.KEY_BIT_RATE, camcorderProfile.videoBitRate);
                return new MediaCodecList(MediaCodecList.ALL_CODECS).findEncoderForFormat(format) != null ? format : null;
            }
            // For a videoCodec such as 0, which has no table entry, control lands here and then in
            // the catch.
            throw new IllegalStateException("Required value was null.");
        }
        catch (Exception exception) {
            return null;
        }
    }
}
