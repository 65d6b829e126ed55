/*
 * Forwards every MediaRecorder error to a no-argument callback and discards the error codes, so
 * every failure triggers the same handling.
 */
package app.recorder.session;

import android.media.MediaRecorder;

import kotlin.jvm.functions.Function0;

public final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    public final Function0 callback;

    public RecorderErrorListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(MediaRecorder mediaRecorder, int what, int extra) {
        this.callback.invoke();
    }
}
