package app.monitor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Holds no state, so INSTANCE is reused; each call passes Unit to Shared.shakeEvent.
 */
public final class CleanupTask extends Lambda implements Function0 {
    public static final CleanupTask INSTANCE = new CleanupTask();

    @Override
    public Object invoke() {
        Shared.shakeEvent.invoke(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public CleanupTask() {
        super(0);
    }
}
