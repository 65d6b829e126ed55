/*
 * Binds optional video metadata to the duration TextView inside the given view. If the metadata or
 * its duration is null, the label is hidden and its text cleared. Otherwise the label is shown
 * with the duration formatted as elapsed time.
 */
package app.gallery.menu;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import app.ids.ViewIds;
import app.loader.LoaderVideo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the video duration in the view's duration label, hiding the label when it is unknown.
 */
public final class DurationBinder extends Lambda<Unit> implements Function1<LoaderVideo.Meta, Unit> {
    public final View view;

    @Override
    public Unit invoke(LoaderVideo.Meta metadata) {
        TextView durationView = (TextView) view.findViewById(ViewIds.duration);
        String text = null;
        // Visibility uses the same null test as the text below, so a visible label always has
        // text.
        durationView.setVisibility((metadata != null ? metadata.getDuration() : null) != null ? View.VISIBLE : View.GONE);
        TextView durationText = (TextView) view.findViewById(ViewIds.duration);
        Long duration;
        if (metadata != null) {
            duration = metadata.getDuration();
        } else {
            duration = null;
        }
        if (duration != null) {
            // The duration is treated as milliseconds and cut down to whole seconds, for example
            // 125400 becomes 125 and shows as 02:05.
            text = DateUtils.formatElapsedTime(duration.longValue() / 1000);
        }
        durationText.setText(text);
        return Unit.INSTANCE;
    }

    public DurationBinder(View view) {
        super(1);
        this.view = view;
    }
}
