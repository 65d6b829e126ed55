/*
 * Takes a Boolean result and, when it is false, resets the recorder controller with a null
 * argument; a true value does nothing.
 */
package app.recorder.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeniedStopHandler extends Lambda implements Function1 {
    public static final DeniedStopHandler INSTANCE = new DeniedStopHandler();

    public DeniedStopHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The cast assumes a non-null Boolean; null or another type throws.
        if (!((Boolean) obj)) {
            RecorderController.INSTANCE.reset(null);
        }
        return Unit.INSTANCE;
    }
}
