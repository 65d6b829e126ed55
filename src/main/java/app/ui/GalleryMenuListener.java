/*
 * Handles the gallery item's popup menu: delete navigates with a delete action carrying the item's
 * URI, and share opens a chooser that sends the item as a stream. The returned flag tells the menu
 * whether the chosen item was handled.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.snackbar.Snackbar;
import com.evdario.screenrec2.R;
import com.evdario.screenrec2.view.Gallery1;

import app.gallery.menu.NavActions;
import app.media.uri.DocumentHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GalleryMenuListener extends Lambda<Boolean> implements Function1<MenuItem, Boolean> {
    public final Gallery1.VideoItemBinder gallery;
    public final View view;
    public final Uri uri;
    public final String mimeType;

    public GalleryMenuListener(Gallery1.VideoItemBinder gallery, View view, Uri uri, String mimeType) {
        super(1);
        this.gallery = gallery;
        this.view = view;
        this.uri = uri;
        this.mimeType = mimeType;
    }

    @Override
    public Boolean invoke(MenuItem it) {
        // Stays true for delete and share; other ids return false, leaving the item unhandled.
        boolean handled = true;
        if (it != null) {
            int itemId = it.getItemId();
            if (itemId == R.id.delete) {
                NavController controller = Navigation.findNavController(view);
                Intrinsics.checkExpressionValueIsNotNull(controller, "Navigation.findNavController(this)");
                controller.navigate(new NavActions.DeleteAction(uri));
            } else if (itemId == R.id.share) {
                try {
                    Context context = view.getContext();
                    Context viewContext = view.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(viewContext, "view.context");
                    boolean inMediaStore = false;
                    // MediaStore.getVolumeName throws for URIs MediaStore does not own, so
                    // reaching the next line marks a MediaStore URI.
                    try {
                        MediaStore.getVolumeName(uri);
                        inMediaStore = true;
                    } catch (Exception e) {
                    }
                    Intent intent = null;
                    // Document URIs from a granted tree also qualify; for any other URI intent
                    // stays null.
                    if (inMediaStore || DocumentHelper.INSTANCE.isDocumentUri(viewContext, uri)) {
                        intent = new Intent("android.intent.action.SEND");
                        intent.setType(mimeType);
                        // The grant flags let the receiving app read the content URI without
                        // holding its own permission.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.putExtra("android.intent.extra.STREAM", uri);
                    }
                    // A failure anywhere here, including starting the chooser, is caught below and
                    // shown as a snackbar instead of escaping the menu callback.
                    context.startActivity(Intent.createChooser(intent,
                            view.getContext().getString(R.string.gallery1_share)));
                } catch (Exception e) {
                    Snackbar.make(view, R.string.gallery1_share_error, Snackbar.LENGTH_LONG).show();
                }
            } else {
                handled = false;
            }
        } else {
            // A null menu item fails the parameter check and throws.
            Intrinsics.checkParameterIsNotNull(it, "it");
            throw null;
        }
        return handled;
    }
}
