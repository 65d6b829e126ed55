/*
 * Opens a gallery item in an external viewer when it is tapped. buildOpenIntent picks the URI form
 * by origin: MediaStore URIs are sent as they are, tree URIs are converted to the document URI of
 * their root, and any other URI yields no intent. Failures while starting the activity appear as a
 * snackbar.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.evdario.screenrec2.R;
import com.evdario.screenrec2.view.Gallery1;

import app.media.uri.DocumentHelper;

public final class OpenClickListener implements View.OnClickListener {
    public final Gallery1.VideoItemBinder gallery;
    public final View view;
    public final Uri uri;
    public final String mimeType;

    public OpenClickListener(Gallery1.VideoItemBinder gallery, View view, Uri uri, String mimeType) {
        this.gallery = gallery;
        this.view = view;
        this.uri = uri;
        this.mimeType = mimeType;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The listener's own view supplies the context and anchors the snackbar; the clicked
            // view v is not read.
            view.getContext().startActivity(buildOpenIntent(view.getContext(), uri, mimeType));
        } catch (java.lang.Exception e) {
            Snackbar.make(view, R.string.gallery1_open_error, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Returns a VIEW intent for MediaStore or document URIs, and null otherwise. action is
     * non-null only when one of the two checks passed.
     */
    private Intent buildOpenIntent(Context context, Uri uri, String mimeType) {
        Uri documentUri;
        String action = null;
        try {
            // Throws for URIs MediaStore does not own, leaving action null.
            MediaStore.getVolumeName(uri);
            action = "android.intent.action.VIEW";
        } catch (java.lang.Exception e) {
        }
        if (action != null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return intent;
        } else {
            // Reached only for non-MediaStore URIs; the same tree-to-root conversion used by
            // isDocumentUri is repeated below to build the data URI.
            if (DocumentHelper.INSTANCE.isDocumentUri(context, uri)) {
                action = "android.intent.action.VIEW";
            }
            if (action != null) {
                Intent intent = new Intent("android.intent.action.VIEW");
                try {
                    String lastPathSegment = uri.getLastPathSegment();
                    // If building fails, the intent carries a null data URI with the MIME type
                    // still set.
                    documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, lastPathSegment);
                } catch (java.lang.Exception e) {
                    documentUri = null;
                }
                intent.setDataAndType(documentUri, mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                return intent;
            } else {
                // Neither a MediaStore nor a document URI, so no intent is built.
                return null;
            }
        }
    }
}
