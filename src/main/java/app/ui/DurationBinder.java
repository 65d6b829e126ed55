/*
 * Binds a media item's duration to the duration text view, hiding the view when no duration is
 * known.
 */
package app.ui;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import app.ids.ViewIds;
import app.loader.LoaderVideo.Meta;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DurationBinder extends Lambda<Unit> implements Function1<Meta, Unit> {
    public final View view;

    public DurationBinder(View view) {
        super(1);
        this.view = view;
    }

    @Override
    public Unit invoke(Meta it) {
        TextView duration = view.findViewById(ViewIds.duration);
        Intrinsics.checkExpressionValueIsNotNull(duration, "view.duration");
        // GONE, so it takes no space, when the meta or its duration is null.
        duration.setVisibility((it != null ? it.getDuration() : null) == null ? View.GONE : View.VISIBLE);
        TextView textView = view.findViewById(ViewIds.duration);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.duration");
        Long durationMs = it != null ? it.getDuration() : null;
        // Milliseconds are cut to whole seconds before formatting, e.g. 125000 ms gives 125 s,
        // shown as "02:05"; a null duration clears the text.
        String text = durationMs != null ? DateUtils.formatElapsedTime(durationMs / 1000) : null;
        textView.setText(text);
        return Unit.INSTANCE;
    }
}
