/*
 * Immutable value pairing a recording state with an optional exception, with equality, hashing and
 * text built from both fields.
 */
package app.recorder.session;

import kotlin.jvm.internal.Intrinsics;

public final class RecordEvent {
    public final Exception error;
    public final RecordState state;

    public RecordEvent(RecordState recordState, Exception exc) {
        // The state must be non-null; the error may be null.
        Intrinsics.checkParameterIsNotNull(recordState, "state");
        this.state = recordState;
        this.error = exc;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RecordEvent) {
                RecordEvent recordEvent = (RecordEvent) obj;
                // areEqual tolerates nulls, so two events with the same state and both errors null
                // are equal; non-null errors compare by the exception's own equals.
                if (Intrinsics.areEqual(this.state, recordEvent.state) && Intrinsics.areEqual(this.error, recordEvent.error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        RecordState recordState = this.state;
        int errorHash = 0;
        // The hash is the state hash times 31 plus the error hash, and a null error adds 0, so an
        // event with error null hashes to 31 times the state hash.
        int hashCode = (recordState != null ? recordState.hashCode() : 0) * 31;
        Exception exc = this.error;
        if (exc != null) {
            errorHash = exc.hashCode();
        }
        return hashCode + errorHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The text comes out as, for example, "Event(state=PAUSE, error=null)".
        sb.append("Event(");
        sb.append("state=");
        sb.append(this.state);
        sb.append(", ");
        sb.append("error=");
        sb.append(this.error);
        sb.append(")");
        return sb.toString();
    }
}
