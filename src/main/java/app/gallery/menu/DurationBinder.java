package app.gallery.menu;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import app.ids.ViewIds;
import app.loader.VideoMetadataViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the video duration in the view's duration label, hiding the label when it is unknown.
 */
public final class DurationBinder extends Lambda implements Function1 {
    public final View view;

    @Override
    public Object invoke(Object o) {
        VideoMetadataViewModel.VideoMetadata metadata = (VideoMetadataViewModel.VideoMetadata) o;
        TextView durationView = (TextView) view.findViewById(ViewIds.duration);
        String text = null;
        // Hidden when the metadata or its duration is null; the text is then cleared too.
        durationView.setVisibility((metadata != null ? metadata.duration : null) != null ? View.VISIBLE : View.GONE);
        TextView durationText = (TextView) view.findViewById(ViewIds.duration);
        Long duration;
        if (metadata != null) {
            duration = metadata.duration;
        } else {
            duration = null;
        }
        if (duration != null) {
            // Milliseconds to whole seconds, truncating: 125999 becomes 125, shown as 2 minutes 5
            // seconds.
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
