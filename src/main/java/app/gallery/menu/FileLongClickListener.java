/*
 * Long-click handler for a gallery item. It opens the gallery popup menu anchored to the item's
 * view, aligned to its start edge, and ShareOrNavigateAction handles the chosen entry.
 */
package app.gallery.menu;

import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.evdario.screenrec2.R;
import com.evdario.screenrec2.nav.setup.Gallery2;

import static app.util.MenusKt.showPopupMenu;

public final class FileLongClickListener implements View.OnLongClickListener {
    public final Gallery2.MediaItemDelegate delegate;
    public final View view;
    public final Uri uri;
    public final String mimeType;

    @Override
    public final boolean onLongClick(View v) {
        showPopupMenu(view, R.menu.gallery2, Gravity.START, new ShareOrNavigateAction(delegate, view, uri, mimeType));
        // Returning true consumes the long click, so it is not passed on as unhandled.
        return true;
    }

    public FileLongClickListener(Gallery2.MediaItemDelegate delegate, View view, Uri uri, String mimeType) {
        this.delegate = delegate;
        this.view = view;
        this.uri = uri;
        this.mimeType = mimeType;
    }
}
