/*
 * Picasso request handler for uris that DocumentHelper recognises as document uris. It loads a
 * thumbnail at the request's target size. Its load steps match the MediaStore handler, and
 * canHandleRequest alone decides which of the two handlers serves a request.
 */
package app.loader;

import android.content.Context;
import android.graphics.Bitmap;

import app.media.MediaFilesKt;
import app.media.uri.DocumentHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

public final class ThumbnailDiskLoader extends RequestHandler {
    public final Context context;

    public ThumbnailDiskLoader(Context context) {
        super();
        this.context = context;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        boolean handles;
        if ((data != null ? data.uri : null) != null) {
            // Only a non-null uri reaches the document check, so the helper never receives null.
            handles = DocumentHelper.INSTANCE.isDocumentUri(context, data.uri);
        } else {
            handles = false;
        }
        return handles;
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) {
        if (request == null) {
            throw new IllegalStateException("Required value was null.");
        }
        Bitmap bitmap = MediaFilesKt.loadThumbnail(context, request.uri, request.targetWidth, request.targetHeight);
        // A missing thumbnail throws, which fails the load in Picasso instead of producing an
        // empty image.
        if (bitmap == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
