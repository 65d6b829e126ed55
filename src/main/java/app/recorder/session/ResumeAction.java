/*
 * Resumes the controller's current session and records the RECORD state for it. It throws
 * IllegalStateException when there is no current session.
 */
package app.recorder.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResumeAction extends Lambda implements Function0 {
    public static final ResumeAction INSTANCE = new ResumeAction();

    public ResumeAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        RecordSession currentSession = RecorderController.INSTANCE.getSession();
        if (currentSession != null) {
            // The session resumes before the state update, so if resume throws, the state is left
            // as it was.
            currentSession.resume();
            // The session is fetched from the controller again and passed without an error.
            RecorderController.INSTANCE.setState(RecorderController.INSTANCE.getSession(), RecordState.RECORD, null);
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
