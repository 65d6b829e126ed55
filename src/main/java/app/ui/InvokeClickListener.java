package app.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * {@link View.OnClickListener} that invokes the given function on each click.
 */
public final class InvokeClickListener implements View.OnClickListener {
    public final Function0<Unit> action;

    public InvokeClickListener (Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, so the same action runs for every view it is attached to.
        action.invoke();
    }
}
