/*
 * Popup-menu callback for a gallery item that takes the clicked MenuItem and returns whether it
 * was handled. Delete navigates through the view's NavController to a deletion destination for the
 * item's uri. Share builds a send intent for the uri and starts it through a chooser. Any other
 * item id returns false.
 */
package app.gallery.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.media.uri.DocumentHelper;

import com.google.android.material.snackbar.Snackbar;
import com.evdario.screenrec2.R;
import com.evdario.screenrec2.nav.setup.Gallery2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the gallery popup menu: navigates to deletion or shares the file.
 */
public final class ShareOrNavigateAction extends Lambda implements Function1 {
    public final Gallery2.MediaItemDelegate delegate;
    public final View view;
    public final Uri uri;
    public final String mimeType;

    @Override
    public Object invoke(Object o) {
        MenuItem item = (MenuItem) o;
        int itemId = item.getItemId();
        if (itemId == R.id.delete) {
            // findNavController throws if the view has no NavController above it, and nothing here
            // catches that.
            NavController controller = Navigation.findNavController(view);
            controller.navigate(new NavActions.DeleteAction(uri));
        } else if (itemId == R.id.share) {
            try {
                Context context = view.getContext();
                Context viewContext = view.getContext();
                boolean isMediaStoreUri = false;
                try {
                    // For uris that are not MediaStore items, getVolumeName throws and
                    // isMediaStoreUri stays false.
                    MediaStore.getVolumeName(uri);
                    isMediaStoreUri = true;
                } catch (Exception e) {}
                Intent sendIntent = null;
                // Both branches build the same send intent: typed by mimeType, with the uri in
                // EXTRA_STREAM and read and write grants.
                if (isMediaStoreUri) {
                    sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType(mimeType);
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } else if (DocumentHelper.INSTANCE.isDocumentUri(viewContext, uri)) {
                    sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType(mimeType);
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                // The chooser title comes from the share string resource. Any exception while
                // starting it, such as a missing activity, shows the share error snackbar.
                context.startActivity(Intent.createChooser(sendIntent,
                        view.getContext().getString(R.string.gallery2_share)));
            } catch (Exception e) {
                Snackbar.make(view, R.string.gallery2_share_error, Snackbar.LENGTH_LONG).show();
            }
        } else {
            // Unknown ids report the click as unhandled. Both handled branches reach true, even
            // when sharing failed.
            return false;
        }
        return true;
    }

    public ShareOrNavigateAction(Gallery2.MediaItemDelegate delegate, View view, Uri uri, String mimeType) {
        super(1);
        this.delegate = delegate;
        this.view = view;
        this.uri = uri;
        this.mimeType = mimeType;
    }
}
