package app.storage.media;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

public final class MediaStoreInserts {

    /**
     * Adds an image row under Pictures/<folderName>/ on the given volume. Returns the resolver's
     * insert result, which can be null.
     */
    public static Uri insertImage(Context context, String volumeName, String folderName, String fileName, String mimeType) {
        Uri contentUri = MediaStore.Images.Media.getContentUri(volumeName);
        ContentValues contentValues = new ContentValues();
        // The trailing '/' keeps this a directory path; e.g. folderName "clips" gives
        // "Pictures/clips/".
        contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + '/' + folderName + '/');
        contentValues.put("_display_name", fileName);
        contentValues.put("mime_type", mimeType);
        return context.getContentResolver().insert(contentUri, contentValues);
    }

    /**
     * Same as insertImage, but in the video collection under Movies/<folderName>/.
     */
    public static Uri insertVideo(Context context, String volumeName, String folderName, String fileName, String mimeType) {
        Uri contentUri = MediaStore.Video.Media.getContentUri(volumeName);
        ContentValues contentValues = new ContentValues();
        contentValues.put("relative_path", Environment.DIRECTORY_MOVIES + '/' + folderName + '/');
        contentValues.put("_display_name", fileName);
        contentValues.put("mime_type", mimeType);
        return context.getContentResolver().insert(contentUri, contentValues);
    }
}
