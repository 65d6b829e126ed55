/*
 * Saves a JShake built from the clicked menu item's id into ShakePreference and returns true, so
 * the click counts as handled.
 */
package app.menu;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.prefs.Preference;
import app.prefs.ShakePreference;

import com.evdario.screenrec2.json.JShake;

import kotlin.jvm.internal.Intrinsics;

public final class ShakeMenuListener implements PopupMenu.OnMenuItemClickListener {
    public static final ShakeMenuListener INSTANCE = new ShakeMenuListener();

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Preference preference = ShakePreference.INSTANCE;
        JShake jShake = (JShake) preference.get();
        Intrinsics.checkExpressionValueIsNotNull(menuItem, "it");
        // The current value is read only to require that it is not null; it does not feed into the
        // new value.
        if (jShake != null) {
            preference.set(new JShake(menuItem.getItemId()));
            return true;
        }
        throw null;
    }
}
