/*
 * Click handler that opens a gallery file in an external viewer through a view intent. MediaStore
 * uris are passed as they are. Document-tree uris are first turned into a document uri. Any
 * exception while building or starting the intent shows an error snackbar instead.
 */
package app.gallery.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

import app.media.uri.DocumentHelper;

import com.google.android.material.snackbar.Snackbar;
import com.evdario.screenrec2.R;
import com.evdario.screenrec2.nav.setup.Gallery2;

public final class FileOpenClickListener implements View.OnClickListener {
    public final Gallery2.MediaItemDelegate delegate;
    public final View view;
    public final Uri uri;
    public final String mimeType;

    @Override
    public final void onClick(View v) {
        Uri documentUri = null;
        Intent sendIntent = null;
        try {
            Context context = view.getContext();
            Context viewContext = view.getContext();
            boolean isMediaStoreUri;
            try {
                // getVolumeName throws for uris that are not MediaStore items, so this call works
                // as a type test.
                MediaStore.getVolumeName(uri);
                isMediaStoreUri = true;
            } catch (Exception e) {
                isMediaStoreUri = false;
            }
            if (isMediaStoreUri) {
                sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setDataAndType(uri, mimeType);
                // The read and write grants let the receiving app access the uri.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else if (DocumentHelper.INSTANCE.isDocumentUri(viewContext, uri)) {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                try {
                    // The last path segment is used as the document id. If building the uri
                    // throws, documentUri stays null and the intent carries only a type.
                    documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, uri.getLastPathSegment());
                } catch (Exception e) {}
                viewIntent.setDataAndType(documentUri, mimeType);
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                viewIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                sendIntent = viewIntent;
            }
            // If no app can view the type, ActivityNotFoundException is thrown, caught below and
            // shown as a snackbar.
            context.startActivity(sendIntent);
        } catch (Exception e) {
            Snackbar.make(view, R.string.gallery2_open_error, Snackbar.LENGTH_LONG).show();
        }
    }

    public FileOpenClickListener(Gallery2.MediaItemDelegate delegate, View view, Uri uri, String mimeType) {
        this.delegate = delegate;
        this.view = view;
        this.uri = uri;
        this.mimeType = mimeType;
    }
}
