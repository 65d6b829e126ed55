/*
 * Adapts a no-argument function into a View click listener, so each click runs the stored action
 * and ignores which view was clicked.
 */
package app.permission;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final Function0 action;

    public ActionClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
