package app.task;

import app.arch.TaskRunner.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stores each Result on the view model and replaces any earlier one. A null result throws
 * instead of being stored.
 */
public final class ItemSetter extends Lambda<Unit> implements Function1<Result<Unit>, Unit> {
    public final SharedViewModel viewModel;

    public ItemSetter(SharedViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Result<Unit> it) {
        if (it != null) {
            viewModel.pendingResult = it;
            return Unit.INSTANCE;
        } else {
            Intrinsics.checkParameterIsNotNull(it, "it");
            throw null;
        }
    }
}
