package app.menu

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.prefs.AudioPreference
import com.evdario.screenrec2.json.JAudio1

class AudioMenuListener(view: View, private val settingIndex: Int) : PopupMenu.OnMenuItemClickListener
{
    override fun onMenuItemClick(item: MenuItem): Boolean
    {

        // Saves the clicked item's id under this listener's settingIndex; returning true consumes the
        // click.
        AudioPreference.update(settingIndex) {

            JAudio1(item.itemId)
        }

        return true
    }
}
