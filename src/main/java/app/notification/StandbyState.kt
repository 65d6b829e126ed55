/*
 * Runs the idle notification state from which capture or recording is started. start posts the
 * standby notification built from the current ClampedIntPreference value. It maps dispatcher
 * broadcasts to closing, cycling that value, opening Setup, or moving to StandbyStop or
 * StandbyCheck, and it reposts when preferences or the audio permission change. StandbyStop starts
 * a CaptureSession and StandbyCheck starts a recording; each returns to StandbyState on failure,
 * opening Setup for its own exception type and showing a toast for anything else. stop removes
 * every observer and unregisters the dispatcher.
 */
package app.notification

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.view.Display
import android.view.WindowManager
import androidx.core.content.getSystemService
import app.capture.CaptureManager
import app.capture.CaptureSession
import app.capture.Event
import app.capture.Session
import app.capture.SessionEndHandler
import app.capture.SessionException
import app.capture.action.ActionRegistry
import app.capture.action.BroadcastDispatcher
import app.notification2.StandbyNotificationKt.buildStandbyNotification
import app.permission.AudioPermissionChecker
import app.prefs.AudioPreference
import app.prefs.CapturePreference
import app.prefs.ClampedIntPreference
import app.prefs.RecordPreference
import app.prefs.StoragePreference
import app.prefs.TypePreference
import app.recorder.session.RecorderController
import app.recorder.session.RecordState as RecorderState
import app.recorder.session.RecordingException
import app.recorder.session.StartAction
import app.util.assertMainThread
import app.util.showToast
import com.evdario.screenrec2.R
import com.evdario.screenrec2.Setup
import kotlin.reflect.KClass

internal class StandbyState : Notifier {

    private val transitions = BroadcastDispatcher()

    override fun handleIntent(
        context: Context,
        intent: Intent?,
        startId: Int,
        state: (stateClass: KClass<out Notifier>?) -> Unit,
        notify: (notification: Notification) -> Unit
    ) {
        // The notification is reposted only when startId is above 1. For 0 or 1 this method posts
        // nothing.
        if (startId > 1) {
            val builder = buildStandbyNotification(
                context,
                ClampedIntPreference.INSTANCE.get(),
                true
            )
            notify(builder)
        }
    }

    override fun start(
        context: Context,
        state: (stateClass: KClass<out Notifier>?) -> Unit,
        notify: (notification: Notification) -> Unit
    ) {
        val notification = buildStandbyNotification(
            context,
            ClampedIntPreference.INSTANCE.get(),
            true
        )
        notify(notification)
        transitions.onClose = { state(null) }
        transitions.onSetup1 = StandbyIncrement
        // Closes system dialogs such as the notification shade before launching Setup for the
        // current session type.
        transitions.onSetup2 = {
            context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            Setup.launch(context, ClampedIntPreference.INSTANCE.get(), null)
        }
        // Both broadcasts hand off to a NotifyController subclass, which tries the start and then
        // picks the next state.
        transitions.onCapture = { state(StandbyStop::class) }
        transitions.onStart = { state(StandbyCheck::class) }
        transitions.register(context)
        // A change of session type rebuilds with front = true. Changes to the other preferences
        // below rebuild with front = false.
        ClampedIntPreference.INSTANCE.observe(this) { value: Int ->
            val builder = buildStandbyNotification(
                context,
                value,
                true
            )
            notify(builder)
        }
        // Shared handler for the remaining preferences. Its argument is ignored and the current
        // ClampedIntPreference value is read instead.
        val preferenceHandler: (Any) -> Unit = {
            val builder = buildStandbyNotification(
                context,
                ClampedIntPreference.INSTANCE.get(),
                false
            )
            notify(builder)
        }
        TypePreference.observe(this, preferenceHandler)
        StoragePreference.observe(this, preferenceHandler)
        RecordPreference.observe(this, preferenceHandler)
        AudioPreference.observe(this, preferenceHandler)
        CapturePreference.observe(this, preferenceHandler)
        AudioPermissionChecker.instance.granted.observe(this, preferenceHandler)
    }

    /**
     * Mirrors start: every observer registered there is removed with null, and the dispatcher is
     * unregistered.
     */
    override fun stop(context: Context) {
        TypePreference.observe(this, null)
        StoragePreference.observe(this, null)
        RecordPreference.observe(this, null)
        AudioPreference.observe(this, null)
        CapturePreference.observe(this, null)
        AudioPermissionChecker.instance.granted.observe(this, null)
        ClampedIntPreference.INSTANCE.observe(this, null)
        transitions.unregister(context)
    }

    class StandbyStop : NotifyController() {

        override fun onState(context: Context, state: (stateClass: KClass<out Notifier>?) -> Unit) {
            // Read once, so the session, Setup and the whole attempt all use the same type.
            val sessionType = ClampedIntPreference.INSTANCE.get()
            val idle = CaptureManager.activeSession == null
            // Every failure becomes a value. check(idle) and a null session both throw
            // IllegalStateException, which ends in the toast branch, while a SessionException from
            // start leads to Setup.
            val error = try {
                assertMainThread(Thread.currentThread())
                check(idle)
                // only session types 1 and 2 can be captured
                val session: Session? = when (TypePreference[sessionType]) {
                    1, 2 -> CaptureSession(
                        CaptureManager.context,
                        sessionType,
                        SessionEndHandler(CaptureManager)
                    )
                    else -> null
                }
                // activeSession is set and the event posted only after start returns, so a failed
                // start leaves CaptureManager idle.
                checkNotNull(session).start()
                CaptureManager.activeSession = session
                CaptureManager.events.post(Event(true, null))
                null
            } catch (e: Exception) {
                e
            }
            val nextState = when {
                error == null -> CaptureState::class
                // A SessionException sends the user to Setup instead of showing a toast; in both
                // cases the state returns to StandbyState.
                error is SessionException -> {
                    Setup.launch(context, sessionType, ActionRegistry.placeholder)
                    StandbyState::class
                }
                else -> {
                    context.showToast(R.string.controller_standby_error)
                    StandbyState::class
                }
            }
            state(nextState)
        }
    }

    class StandbyCheck : NotifyController() {

        override fun onState(context: Context, state: (stateClass: KClass<out Notifier>?) -> Unit) {
            val sessionType = ClampedIntPreference.INSTANCE.get()
            // StartAction runs only when there is no recorder session, the controller is in
            // STANDBY and the default display is on.
            val error = RecorderController.runChecked(
                RecorderController.session == null
                        && RecorderController.state == RecorderState.STANDBY
                        && RecorderController.application.getSystemService<WindowManager>()!!.defaultDisplay.state == Display.STATE_ON,
                { StartAction(sessionType)() }
            )
            // A RecordingException opens Setup for the same session type, and any other error
            // shows a toast; both fall back to StandbyState.
            val nextState = when {
                error == null -> RecordState::class
                error is RecordingException -> {
                    Setup.launch(context, sessionType, ActionRegistry.placeholder)
                    StandbyState::class
                }
                else -> {
                    context.showToast(R.string.controller_standby_error)
                    StandbyState::class
                }
            }
            state(nextState)
        }
    }
}
