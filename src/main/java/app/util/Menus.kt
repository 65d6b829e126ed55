package app.util

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.coroutine.MenuCloseListener
import app.coroutine.MenuItemClickHandler
import app.coroutine.ViewDetachListener

/** Adds an item whose id is the stored value it stands for. */
fun Menu.addMenuItem(id: Int, title: String): MenuItem = add(Menu.NONE, id, Menu.NONE, title)

/** Shows the menu [menuRes] anchored at [view]; it closes when the view leaves the window. */
fun showPopupMenu(view: View, menuRes: Int, gravity: Int, callback: (MenuItem) -> Boolean): PopupMenu {
    val popup = PopupMenu(view.context, view, gravity)
    popup.inflate(menuRes)
    popup.setOnMenuItemClickListener(MenuItemClickHandler(callback))
    val detachListener = ViewDetachListener(view, popup)
    view.addOnAttachStateChangeListener(detachListener)
    popup.setOnDismissListener(MenuCloseListener(view, detachListener))
    popup.show()
    return popup
}
