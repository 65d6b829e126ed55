/*
 * Creates and starts a recording session for the given preference slot, choosing the recorder
 * class from the type stored for that slot, then records the RECORD state for the new session.
 * RecorderController.application must be set before this runs, otherwise an uninitialized-property
 * exception is thrown.
 */
package app.recorder.session;

import android.app.Application;

import app.prefs.TypePreference;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StartAction extends Lambda implements Function0 {
    public final int slot;

    public StartAction(int slot) {
        super(0);
        this.slot = slot;
    }

    @Override
    public Object invoke() {
        RecordSession recordSession;
        RecorderController recorderController = RecorderController.INSTANCE;
        // 1 selects the ScreenRecorder2 session, 2 the ScreenRecorder session
        int recorderType = ((Number) TypePreference.INSTANCE.get(this.slot)).intValue();
        if (recorderType != 1) {
            if (recorderType != 2) {
                // Any type other than 1 or 2 leaves the session null, which ends in the
                // IllegalStateException below.
                recordSession = null;
            } else {
                Application application = RecorderController.application;
                if (application != null) {
                    // Each recorder gets a function reference bound to the controller, through
                    // which it reports its own end.
                    recordSession = new ScreenRecorder(application, this.slot, new EndRecordingHandlerAlt(recorderController));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    // This throw is never reached, because the call above always throws; it marks
                    // the branch as not returning.
                    throw null;
                }
            }
        } else {
            Application application = RecorderController.application;
            if (application != null) {
                recordSession = new ScreenRecorder2(application, this.slot, new EndRecordingHandler(recorderController));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("application");
                throw null;
            }
        }
        if (recordSession != null) {
            // start runs before the state change, so a session whose start throws is never
            // recorded as RECORD.
            recordSession.start();
            RecorderController.INSTANCE.setState(recordSession, RecordState.RECORD, null);
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
