/*
 * Pauses the controller's current session and records the PAUSE state for it. With no current
 * session it throws IllegalStateException instead.
 */
package app.recorder.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PauseAction extends Lambda implements Function0 {
    public static final PauseAction INSTANCE = new PauseAction();

    public PauseAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        RecordSession currentSession = RecorderController.INSTANCE.getSession();
        if (currentSession != null) {
            // The session is paused before the state changes, so if pause throws, the state stays
            // as it was.
            currentSession.pause();
            // The session is read from the controller again rather than reusing the local, and no
            // error is attached.
            RecorderController.INSTANCE.setState(RecorderController.INSTANCE.getSession(), RecordState.PAUSE, null);
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
