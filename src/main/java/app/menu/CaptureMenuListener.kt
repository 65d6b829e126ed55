package app.menu

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.prefs.CapturePreference
import com.evdario.screenrec2.json.JCapture1

class CaptureMenuListener(view: View, private val settingIndex: Int) : PopupMenu.OnMenuItemClickListener
{
    override fun onMenuItemClick(item: MenuItem): Boolean
    {

        // Saves the clicked item's id under this listener's settingIndex; returning true consumes the
        // click.
        CapturePreference.update(settingIndex) {

            JCapture1(item.itemId)
        }

        return true
    }
}
