/*
 * Runs a callback when MediaRecorder reports that its maximum duration or maximum file size was
 * reached; every other info code is ignored.
 */
package app.recorder.session;

import android.media.MediaRecorder;

import kotlin.jvm.functions.Function0;

public final class RecorderLimitListener implements MediaRecorder.OnInfoListener {
    public final Function0 callback;

    public RecorderLimitListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        // 800: maximum duration reached, 801: maximum file size reached
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            // Both limits lead to the same callback, so the callback cannot tell which limit was
            // hit.
            this.callback.invoke();
        }
    }
}
