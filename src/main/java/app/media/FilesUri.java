/*
 * Holds the MediaStore Files content uri for the external_primary volume, resolved once when the
 * class is initialized; INSTANCE itself stays null.
 */
package app.media;

import android.net.Uri;
import android.provider.MediaStore;

import kotlin.jvm.internal.Intrinsics;

public final class FilesUri {
    public static final FilesUri INSTANCE = null;
    public static final Uri externalFilesUri;

    static {
        Uri contentUri = MediaStore.Files.getContentUri("external_primary");
        Intrinsics.checkExpressionValueIsNotNull(contentUri, "MediaStore.Files.getCont\u2026.VOLUME_EXTERNAL_PRIMARY)");
        externalFilesUri = contentUri;
    }
}
