/*
 * Lifecycle callbacks that the pause, resume and stop tasks invoke.
 */
package app.recorder.core.session.encode;

public interface EncodeListener {
    void onStart();

    void onStop();

    void onPause();

    void onResume();
}
