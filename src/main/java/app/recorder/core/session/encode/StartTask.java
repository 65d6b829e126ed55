/*
 * Coroutine body that opens the shared EncodeMuxer's output by passing a file descriptor and an
 * output format, both captured at construction, to startMuxer. It has no suspension points. create
 * copies the captured arguments into a fresh task for each launch, and both invoke and
 * invokeSuspend end in the same startMuxer call.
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

import java.io.FileDescriptor;

@DebugMetadata(c = "com.sampleapps.screenrec2.record.encode.EncodeMuxer$start$1", f = "EncodeMuxer.kt", l = {}, m = "invokeSuspend")
/* compiled from: EncodeMuxer.kt */
public final class StartTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileDescriptor fileDescriptor;
    public final int outputFormat;
    public CoroutineScope scope;
    public final EncodeMuxer muxer;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        if (completion != null) {
            // The new task carries the same muxer, descriptor and format, so every launch calls
            // startMuxer with identical arguments.
            StartTask startTask = new StartTask(this.muxer, this.fileDescriptor, this.outputFormat, completion);
            startTask.scope = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) startTask;
        }
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Any exception from startMuxer propagates out of the coroutine, because nothing here
        // catches it.
        this.muxer.startMuxer(this.fileDescriptor, this.outputFormat);
        return Unit.INSTANCE;
    }

    public StartTask(EncodeMuxer encodeMuxer, FileDescriptor fileDescriptor, int outputFormat, Continuation continuation) {
        super(2, continuation);
        this.muxer = encodeMuxer;
        this.fileDescriptor = fileDescriptor;
        this.outputFormat = outputFormat;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body inline instead of calling invokeSuspend. Unit is never a failure, so
        // throwOnFailure returns and startMuxer always runs with the new task's fields.
        StartTask startTask = (StartTask) (Object) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        startTask.muxer.startMuxer(startTask.fileDescriptor, startTask.outputFormat);
        return Unit.INSTANCE;
    }
}
