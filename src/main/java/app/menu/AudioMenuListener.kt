package app.menu

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.prefs.AudioPreference
import com.evdario.screenrec2.json.JAudio1

class AudioMenuListener(view: View, private val itemId: Int) : PopupMenu.OnMenuItemClickListener
{
    override fun onMenuItemClick(item: MenuItem): Boolean
    {

        // Saves the clicked item's id under this listener's itemId; returning true consumes the
        // click.
        AudioPreference.update(itemId) {

            JAudio1(item.itemId)
        }

        return true
    }
}
