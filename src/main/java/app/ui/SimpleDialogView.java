/*
 * Custom layout for a small dialog with a message, two buttons and a busy spinner, starting with
 * every optional part hidden and the content showing. Callers then set a message, show the
 * negative button with an action, and toggle busy while work runs. Child views are looked up by id
 * once and cached in a map for later calls.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdario.screenrec2.R;

import app.ids.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Represents a simple dialog view
 */
public final class SimpleDialogView extends ConstraintLayout {

    public SimpleDialogView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // attachToRoot true makes the inflated views children of this layout, which the cached
        // lookups rely on.
        LayoutInflater.from(context).inflate(R.layout.dialog_simple, this, true);
        setMessage(0);
        hidePositiveButton();
        // The negative button is hidden inline, with label, listener and clickability cleared,
        // just as hidePositiveButton does for the other button.
        Button negativeButton = (Button) _$_findCachedViewById(ViewIds.view_negative);
        Intrinsics.checkExpressionValueIsNotNull(negativeButton, "view_negative");
        negativeButton.setVisibility(View.GONE);
        negativeButton.setText(null);
        negativeButton.setOnClickListener(null);
        negativeButton.setClickable(false);
        setBusy(false);
    }

    /**
     * message is a string resource id; any non-zero id shows and sets the text, while 0 means none
     * and hides and clears it.
     */
    public final void setMessage(int message) {
        if (message != 0) {
            TextView messageView = (TextView) _$_findCachedViewById(ViewIds.view_message);
            Intrinsics.checkExpressionValueIsNotNull(messageView, "view_message");
            messageView.setVisibility(View.VISIBLE);
            TextView messageView2 = (TextView) _$_findCachedViewById(ViewIds.view_message);
            messageView2.setText(message);
        } else {
            TextView messageView3 = (TextView) _$_findCachedViewById(ViewIds.view_message);
            Intrinsics.checkExpressionValueIsNotNull(messageView3, "view_message");
            messageView3.setVisibility(View.GONE);
            TextView messageView4 = (TextView) _$_findCachedViewById(ViewIds.view_message);
            Intrinsics.checkExpressionValueIsNotNull(messageView4, "view_message");
            messageView4.setText(null);
        }
    }

    /**
     * The label is a string resource id, and action runs on each click through
     * InvokeClickListener; a null action throws.
     */
    public final void showNegativeButton(int text, Function0<Unit> action) {
        if (action != null) {
            Button negativeButton = (Button) _$_findCachedViewById(ViewIds.view_negative);
            Intrinsics.checkExpressionValueIsNotNull(negativeButton, "view_negative");
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(text);
            // setOnClickListener also makes the button clickable again after the constructor
            // disabled it.
            negativeButton.setOnClickListener(new InvokeClickListener(action));
        } else {
            Intrinsics.checkParameterIsNotNull(action, "listener");
            throw null;
        }
    }

    public final void hidePositiveButton() {
        Button positiveButton = (Button) _$_findCachedViewById(ViewIds.view_positive);
        Intrinsics.checkExpressionValueIsNotNull(positiveButton, "view_positive");
        positiveButton.setVisibility(View.GONE);
        positiveButton.setText(null);
        positiveButton.setOnClickListener(null);
        positiveButton.setClickable(false);
    }

    /**
     * Busy swaps the content for the spinner; the content goes INVISIBLE rather than GONE so the
     * dialog keeps its size.
     */
    public final void setBusy(boolean busy) {
        if (busy) {
            ConstraintLayout contentContainer = (ConstraintLayout) _$_findCachedViewById(ViewIds.view_content);
            Intrinsics.checkExpressionValueIsNotNull(contentContainer, "view_content");
            contentContainer.setVisibility(View.INVISIBLE);
            ProgressBar progressBusy = (ProgressBar) _$_findCachedViewById(ViewIds.view_busy);
            Intrinsics.checkExpressionValueIsNotNull(progressBusy, "view_busy");
            progressBusy.setVisibility(View.VISIBLE);
        } else {
            ConstraintLayout contentContainer2 = (ConstraintLayout) _$_findCachedViewById(ViewIds.view_content);
            Intrinsics.checkExpressionValueIsNotNull(contentContainer2, "view_content");
            contentContainer2.setVisibility(View.VISIBLE);
            ProgressBar progressBusy2 = (ProgressBar) _$_findCachedViewById(ViewIds.view_busy);
            Intrinsics.checkExpressionValueIsNotNull(progressBusy2, "view_busy");
            progressBusy2.setVisibility(View.GONE);
        }
    }

    /**
     * Cache from view id to view, created on the first lookup.
     */
    public HashMap mHashMap;

    public View _$_findCachedViewById(int id) {
        if (mHashMap == null) {
            mHashMap = new HashMap();
        }
        View view = (View) mHashMap.get(id);
        // A missing id is stored as null and looked up again on the next call.
        if (view == null) {
            view = findViewById(id);
            mHashMap.put(id, view);
        }
        return view;
    }
}
