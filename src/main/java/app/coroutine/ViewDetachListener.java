package app.coroutine;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * Listener attached to the View that the popup is anchored to.
 * When that view is detached from the window, this listener closes the popup.
 */
public final class ViewDetachListener implements View.OnAttachStateChangeListener {
    public final View view;
    public final PopupMenu popupMenu;

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Unregisters first so this fires only once and the anchor stops holding the popup.
        view.removeOnAttachStateChangeListener(this);
        popupMenu.dismiss();
    }

    public ViewDetachListener(View view, PopupMenu popupMenu) {
        this.view = view;
        this.popupMenu = popupMenu;
    }

    /**
     * Nothing to do on attach.
     */
    @Override
    public void onViewAttachedToWindow(View v) {}
}
