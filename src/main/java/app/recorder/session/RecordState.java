/*
 * StopAction sets STANDBY, StartAction and ResumeAction set RECORD, and PauseAction sets PAUSE.
 */
package app.recorder.session;

public enum RecordState {
    STANDBY,
    RECORD,
    PAUSE
}
