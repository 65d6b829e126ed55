package app.coroutine;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * Called when the popup is dismissed; removes the ViewDetachListener from the anchor view.
 */
public final class MenuCloseListener implements PopupMenu.OnDismissListener {
    public final View view;
    public final ViewDetachListener detachListener;

    public MenuCloseListener(View view, ViewDetachListener detachListener) {
        this.view = view;
        this.detachListener = detachListener;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        // After dismissal, the anchor must not keep this popup reachable or dismiss it again on
        // detach.
        view.removeOnAttachStateChangeListener(detachListener);
    }
}
