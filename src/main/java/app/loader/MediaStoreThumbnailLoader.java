/*
 * Picasso request handler that serves thumbnails for MediaStore uris. Picasso first asks
 * canHandleRequest, then calls load with the requested target size. A missing request or thumbnail
 * throws, which fails that load.
 */
package app.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import app.media.MediaFilesKt;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

public final class MediaStoreThumbnailLoader extends RequestHandler {
    public final Context context;

    public MediaStoreThumbnailLoader(Context context) {
        super();
        this.context = context;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // A null request or a null uri is never handled.
        Uri uri = data != null ? data.uri : null;
        boolean handles = false;
        if (uri != null) {
            try {
                // Only MediaStore uris have a volume name
                MediaStore.getVolumeName(data.uri);
                handles = true;
            } catch (Exception e) {}
        }
        return handles;
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) {
        if (request == null) {
            throw new IllegalStateException("Required value was null.");
        }
        // targetWidth and targetHeight are zero when the request asks for no resize.
        Bitmap bitmap = MediaFilesKt.loadThumbnail(context, request.uri, request.targetWidth, request.targetHeight);
        if (bitmap == null) {
            throw new IllegalStateException("Required value was null.");
        }
        // LoadedFrom.DISK marks the bitmap as coming from local storage.
        return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
