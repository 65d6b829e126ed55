/*
 * Stops the controller's current session and sets STANDBY with no session attached. It throws
 * IllegalStateException when there is no session to stop.
 */
package app.recorder.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StopAction extends Lambda implements Function0 {
    public static final StopAction INSTANCE = new StopAction();

    public StopAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        RecordSession currentSession = RecorderController.INSTANCE.getSession();
        if (currentSession != null) {
            currentSession.stop();
            // The state changes only after stop returns; if stop throws, the state is left
            // unchanged.
            RecorderController.INSTANCE.setState(null, RecordState.STANDBY, null);
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
