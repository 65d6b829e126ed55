/*
 * Coroutine body that passes a stored exception to the end handler of the ScreenRecorder2 reached
 * through the given ReportErrorContext. create copies the parent and the error into a fresh
 * instance bound to the launching scope. invoke builds that instance and runs invokeSuspend on it
 * directly. invokeSuspend first rethrows a failed resume result, then calls the owner's onEnd with
 * the owner and the error.
 */
package app.recorder.session;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.evdario.screenrec2.record.Record1$muxer$1$1", f = "Record1.kt", l = {}, m = "invokeSuspend")
/* compiled from: Record1.kt */
public final class ReportErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception error;
    public CoroutineScope scope;
    public final ReportErrorContext parent;

    public ReportErrorCoroutine(ReportErrorContext reportErrorContext, Exception exc, Continuation completion) {
        super(2, completion);
        this.parent = reportErrorContext;
        this.error = exc;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        // A new instance is made for each launch so that each run gets its own completion and
        // scope.
        ReportErrorCoroutine reportErrorCoroutine = new ReportErrorCoroutine(this.parent, this.error, completion);
        reportErrorCoroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) reportErrorCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportErrorCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /* Hands the error over to the recorder's handler. */
    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, this rethrows it, so onEnd runs only after
        // a successful resume.
        ResultKt.throwOnFailure(result);
        ScreenRecorder2 owner = this.parent.owner;
        // There is no suspension point, so the body finishes in one step and returns Unit.
        owner.getOnEnd().invoke(owner, this.error);
        return Unit.INSTANCE;
    }
}
