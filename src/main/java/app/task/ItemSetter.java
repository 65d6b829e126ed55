package app.task;

import app.arch.TaskRunner.TaskResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stores each TaskResult on the view model and replaces any earlier one. A null result throws
 * instead of being stored.
 */
public final class ItemSetter extends Lambda implements Function1<TaskResult<Unit>, Unit> {
    public final SharedViewModel viewModel;

    public ItemSetter(SharedViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(TaskResult<Unit> it) {
        if (it != null) {
            viewModel.pendingResult = it;
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
    }
}
