/*
 * Coroutine body that shuts recording down. It releases the shared EncodeMuxer's MediaMuxer, calls
 * onStop on every session listener and clears the started flag. Each step catches any Throwable,
 * so a failing release or listener does not block the steps after it, and the task finishes
 * normally.
 */
package app.recorder.core.session.encode;

import android.media.MediaMuxer;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.sampleapps.screenrec2.record.encode.EncodeMuxer$stop$1", f = "EncodeMuxer.kt", l = {}, m = "invokeSuspend")
/* compiled from: EncodeMuxer.kt */
public final class StopTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final EncodeMuxer muxer;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        if (completion != null) {
            StopTask stopTask = new StopTask(this.muxer, completion);
            stopTask.scope = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) stopTask;
        }
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            // A null muxer field takes the same path as a failed release: the thrown exception is
            // caught below and is not rethrown.
            MediaMuxer it = this.muxer.muxer;
            if (it != null) {
                it.release();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("muxer");
                throw null;
            }
        } catch (Throwable ignored) {
            ResultKt.createFailure(ignored);
        }
        for (EncodeListener it2 : this.muxer.sessions) {
            // Each listener has its own try, so one throwing onStop still lets the rest run.
            try {
                it2.onStop();
            } catch (Throwable ignored2) {
                ResultKt.createFailure(ignored2);
            }
        }
        // The flag is cleared last, even when release or a listener failed.
        this.muxer.started = false;
        return Unit.INSTANCE;
    }

    public StopTask(EncodeMuxer encodeMuxer, Continuation continuation) {
        super(2, continuation);
        this.muxer = encodeMuxer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StopTask) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
