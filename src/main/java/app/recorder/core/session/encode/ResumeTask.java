/*
 * Coroutine body that resumes recording on the shared EncodeMuxer. It notifies every session
 * listener, adds the length of the pause to the muxer's microsecond time offset and sets the
 * started flag again. It expects an earlier PauseTask run to have set pausedAtNs.
 */
package app.recorder.core.session.encode;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.sampleapps.screenrec2.record.encode.EncodeMuxer$resume$1", f = "EncodeMuxer.kt", l = {}, m = "invokeSuspend")
/* compiled from: EncodeMuxer.kt */
public final class ResumeTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final EncodeMuxer muxer;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        if (completion != null) {
            ResumeTask resumeTask = new ResumeTask(this.muxer, completion);
            resumeTask.scope = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) resumeTask;
        }
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The clock is read before the listeners run, which keeps their onResume time out of the
        // offset.
        long timeNs = System.nanoTime();
        for (EncodeListener it : this.muxer.sessions) {
            it.onResume();
        }
        // The offset accumulates across pauses, and integer division drops sub-microsecond
        // remainders. For example, a pause from 1,000,000,000 ns to 3,500,001,999 ns adds
        // 2,500,001 µs.
        this.muxer.timeOffsetUs += (timeNs - this.muxer.pausedAtNs) / 1000;
        this.muxer.started = true;
        return Unit.INSTANCE;
    }

    public ResumeTask(EncodeMuxer encodeMuxer, Continuation continuation) {
        super(2, continuation);
        this.muxer = encodeMuxer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResumeTask) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
