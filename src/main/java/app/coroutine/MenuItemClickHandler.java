/*
 * Adapts a Kotlin function to PopupMenu's item-click listener. The function's Boolean result tells
 * the menu whether the click was handled.
 */
package app.coroutine;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import kotlin.jvm.functions.Function1;

/**
 * Forwards popup menu item clicks to the callback.
 */
public final class MenuItemClickHandler implements PopupMenu.OnMenuItemClickListener {
    public final Function1 callback;

    public MenuItemClickHandler(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The unboxing cast throws if the callback returns null or a value that is not a Boolean.
        return (Boolean) callback.invoke(item);
    }
}
