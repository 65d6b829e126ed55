/*
 * Opens the gallery item's popup menu on long press, anchored at the start edge of the item view,
 * with GalleryMenuListener handling the chosen entry.
 */
package app.ui;

import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.evdario.screenrec2.R;
import com.evdario.screenrec2.view.Gallery1;

import static app.util.MenusKt.showPopupMenu;

public final class MenuLongClickListener implements View.OnLongClickListener {
    public final Gallery1.VideoItemBinder gallery;
    public final View view;
    public final Uri uri;
    public final String mimeType;

    public MenuLongClickListener(Gallery1.VideoItemBinder gallery, View view, Uri uri, String mimeType) {
        this.gallery = gallery;
        this.view = view;
        this.uri = uri;
        this.mimeType = mimeType;
    }

    @Override
    public final boolean onLongClick(View v) {
        showPopupMenu(view, R.menu.gallery1, Gravity.START, new GalleryMenuListener(gallery, view, uri, mimeType));
        // Returning true consumes the long press, so no regular click follows it.
        return true;
    }
}
