/*
 * Bundles three caller-supplied callbacks into one value. The add function takes a listener and a
 * MediaFormat and returns an Integer. The write function takes an Integer, a ByteBuffer and a
 * MediaCodec.BufferInfo. The end function takes an Exception. Equality, hashing and the text form
 * are all derived from these three callbacks.
 */
package app.recorder.core.session.encode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;

public final class Output {
    public final Function2<EncodeListener, MediaFormat, Integer> addCallback;
    public final Function3<Integer, ByteBuffer, MediaCodec.BufferInfo, Unit> writeCallback;
    public final Function1<Exception, Unit> endCallback;

    /**
     * Parameters use wildcard types so callers can pass broader function types, and the unchecked
     * casts below narrow them for storage. A null argument makes the constructor throw before any
     * field is set.
     */
    public Output(Function2<? super EncodeListener, ? super MediaFormat, Integer> add, Function3<? super Integer, ? super ByteBuffer, ? super MediaCodec.BufferInfo, Unit> write, Function1<? super Exception, Unit> end) {
        super();
        if (add == null) {
            Intrinsics.checkParameterIsNotNull(add, "add");
            throw null;
        }
        if (write == null) {
            Intrinsics.checkParameterIsNotNull(write, "write");
            throw null;
        }
        if (end == null) {
            Intrinsics.checkParameterIsNotNull(end, "end");
            throw null;
        }
        this.addCallback = (Function2<EncodeListener, MediaFormat, Integer>) add;
        this.writeCallback = (Function3<Integer, ByteBuffer, MediaCodec.BufferInfo, Unit>) write;
        this.endCallback = (Function1<Exception, Unit>) end;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Output) {
                Output other = (Output) obj;
                // Callbacks are compared with null-tolerant equals, so two separately built
                // functions match only if their own equals says so.
                if (Intrinsics.areEqual(this.addCallback, other.addCallback) && Intrinsics.areEqual(this.writeCallback, other.writeCallback) && Intrinsics.areEqual(this.endCallback, other.endCallback)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Function2<EncodeListener, MediaFormat, Integer> add = this.addCallback;
        // Hashes fold as ((add*31)+write)*31+end. For callback hashes 1, 2 and 3 that gives
        // (31+2)*31+3 = 1026.
        int result = (add != null ? add.hashCode() : 0) * 31;
        Function3<Integer, ByteBuffer, MediaCodec.BufferInfo, Unit> write = this.writeCallback;
        result = (result + (write != null ? write.hashCode() : 0)) * 31;
        Function1<Exception, Unit> end = this.endCallback;
        return result + (end != null ? end.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("Output(add=").append(this.addCallback).append(", write=").append(this.writeCallback).append(", end=").append(this.endCallback)
                .append(")").toString();
    }
}
