/*
 * Turns a camcorder profile into a new output item. The profile's fileFormat selects a video MIME
 * type, and MediaFilesKt.createOutputFile creates the item under the given location, named from
 * the current time.
 */
package app.capture2;

import android.content.Context;
import android.media.CamcorderProfile;
import android.net.Uri;

import app.media.MediaFilesKt;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class OutputUris {
    public static final OutputUris INSTANCE = new OutputUris();
    /**
     * Only formats 1, 2 and 9 are mapped; any other fileFormat makes createOutputUri return null
     * without creating anything.
     */
    public static final Map<Integer, String> mimeTypesByFormat = MapsKt.mapOf(new Pair[]{new Pair<>(1, "video/3gpp"), new Pair<>(2, "video/mp4"), new Pair<>(9, "video/webm")});

    public static Uri createOutputUri(Context context, Uri uri, CamcorderProfile camcorderProfile) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        } else if (uri == null) {
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            throw null;
        } else if (camcorderProfile != null) {
            // The time is read before the format lookup, so the name reflects the moment of this
            // call.
            long currentTimeMillis = System.currentTimeMillis();
            String mimeType = mimeTypesByFormat.get(Integer.valueOf(camcorderProfile.fileFormat));
            if (mimeType != null) {
                return MediaFilesKt.createOutputFile(context, uri, currentTimeMillis, mimeType);
            }
            return null;
        } else {
            Intrinsics.checkParameterIsNotNull(camcorderProfile, "profile");
            throw null;
        }
    }
}
