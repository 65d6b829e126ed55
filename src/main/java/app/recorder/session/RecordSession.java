/*
 * Contract for a recording session: start, pause, resume and stop controls plus its duration and
 * info.
 */
package app.recorder.session;

public interface RecordSession {
    long getDuration();

    RecordInfo getInfo();

    void pause();

    void resume();

    void start();

    void stop();
}
