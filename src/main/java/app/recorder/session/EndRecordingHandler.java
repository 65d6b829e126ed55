/*
 * Binds a RecorderController as a two-argument function of a recording session and an exception,
 * which StartAction hands to ScreenRecorder2 so that recorder can report its end. getName,
 * getOwner and getSignature supply Kotlin reflection metadata for the referenced function. invoke
 * casts both arguments and calls stopIfCurrent on the bound controller.
 */
package app.recorder.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class EndRecordingHandler extends FunctionReference implements Function2 {
    public EndRecordingHandler(RecorderController recorderController) {
        super(2, recorderController);
    }

    @Override
    public final String getName() {
        return "end";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(RecorderController.class);
    }

    @Override
    public final String getSignature() {
        return "end(Lcom/evdario/screenrec2/record/Record$Session;Ljava/lang/Exception;)V";
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        RecordSession recordSession = (RecordSession) obj;
        Exception exc = (Exception) obj2;
        // Only the session is checked for null; the exception is passed through as is, null
        // included.
        Intrinsics.checkParameterIsNotNull(recordSession, "p1");
        ((RecorderController) this.receiver).stopIfCurrent(recordSession, exc);
        return Unit.INSTANCE;
    }
}
