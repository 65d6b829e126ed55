package app.menu

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.prefs.CapturePreference
import com.evdario.screenrec2.json.JCapture1

class CaptureMenuListener(view: View, private val itemId: Int) : PopupMenu.OnMenuItemClickListener
{
    override fun onMenuItemClick(item: MenuItem): Boolean
    {

        // Saves the clicked item's id under this listener's itemId; returning true consumes the
        // click.
        CapturePreference.update(itemId) {

            JCapture1(item.itemId)
        }

        return true
    }
}
