/*
 * Finds or creates a named directory inside a granted document tree, returning its document URI or
 * null.
 */
package app.media.uri;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.Objects;

public final class TreeDocuments {

    /**
     * Returns the existing child document of the tree, or creates it as a directory.
     * Returns null on any failure.
     */
    public static Uri createDirectoryDocument(Context context, Uri uri, String path) {
        if (uri == null) {
            return null;
        }
        Uri documentsUri = null;
        try {
            String lastPathSegment = uri.getLastPathSegment();
            // Root document of the tree, used as the parent for createDocument.
            documentsUri = DocumentsContract.buildDocumentUriUsingTree(uri, lastPathSegment);
        } catch (Exception e) {
        }
        if (documentsUri != null) {
            Uri content = null;
            try {
                String lastPathSegment = uri.getLastPathSegment();
                // The child id is the root id plus '/' and path, e.g. root "primary:Movies" and
                // path "clips" give "primary:Movies/clips"; a null path points at the root itself.
                content = DocumentsContract.buildDocumentUriUsingTree(uri, path == null ? lastPathSegment : lastPathSegment + '/' + path);
            } catch (Exception e2) {
            }
            try {
                Objects.requireNonNull(content, "Required value was null.");
                String type = context.getContentResolver().getType(content);
                // A null MIME type from the resolver is taken to mean the child does not exist
                // yet, so a directory named path is created under the root and its URI returned.
                if (type == null) {
                    return DocumentsContract.createDocument(context.getContentResolver(), documentsUri, DocumentsContract.Document.MIME_TYPE_DIR, path);
                }
                return content;
            } catch (Exception e3) {
                return null;
            }
        } else {
            try {
                Objects.requireNonNull(documentsUri, "Required value was null.");
                return null;
            } catch (Exception e4) {
                return null;
            }
        }
    }
}
