/*
 * Coroutine body that pauses recording on the shared EncodeMuxer. It tells every session listener
 * to pause, stamps the pause time and clears the started flag. It has no suspension points, so
 * invoke runs the whole body at once. ResumeTask later reads the stamp.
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

@DebugMetadata(c = "com.sampleapps.screenrec2.record.encode.EncodeMuxer$pause$1", f = "EncodeMuxer.kt", l = {}, m = "invokeSuspend")
/* compiled from: EncodeMuxer.kt */
public final class PauseTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final EncodeMuxer muxer;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        if (completion != null) {
            PauseTask pauseTask = new PauseTask(this.muxer, completion);
            pauseTask.scope = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) pauseTask;
        }
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Listeners are told before the stamp is taken, so time spent in their onPause calls falls
        // outside the paused interval.
        for (EncodeListener it : this.muxer.sessions) {
            it.onPause();
        }
        // ResumeTask subtracts this from its own nanoTime reading and divides by 1000.
        this.muxer.pausedAtNs = System.nanoTime();
        this.muxer.started = false;
        return Unit.INSTANCE;
    }

    public PauseTask(EncodeMuxer encodeMuxer, Continuation continuation) {
        super(2, continuation);
        this.muxer = encodeMuxer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PauseTask) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
