/*
 * Unchecked exception with no message or cause, carrying only its type.
 */
package app.recorder.session;

public final class RecordingException extends RuntimeException {
    public RecordingException() {
    }
}
