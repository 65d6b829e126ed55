package app.monitor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The shake callback. Holds no state, so INSTANCE is reused; each call posts Unit to
 * ShakeMonitor's shake event, from the sensor thread to the main thread.
 */
public final class CleanupTask extends Lambda<Unit> implements Function0<Unit> {
    public static final CleanupTask INSTANCE = new CleanupTask();

    @Override
    public Unit invoke() {
        ShakeMonitor.INSTANCE.getShakeEvent().post(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public CleanupTask() {
        super(0);
    }
}
