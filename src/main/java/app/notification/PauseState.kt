/*
 * Runs the paused-recording notification state. It posts the pause notification, wires stop and
 * start broadcasts through a BroadcastDispatcher, and watches RecorderController so that reaching
 * STANDBY moves to StandbyState. The start broadcast hands off to PauseCheck, which tries to
 * resume and then picks RecordState or comes back here. stop must undo start by clearing the
 * observer and unregistering the dispatcher.
 */
package app.notification

import android.app.Notification
import android.content.Context
import android.content.Intent
import app.capture.action.BroadcastDispatcher
import app.notification2.PauseNotificationKt.buildPauseNotification
import app.recorder.session.RecorderController
import app.recorder.session.RecordState as RecorderState
import app.recorder.session.ResumeAction
import app.recorder.session.StopAction
import app.util.showToast
import com.evdario.screenrec2.R
import kotlin.reflect.KClass

internal class PauseState : Notifier {

    /**
     * Holds the broadcast handlers set in start. It is registered in start and unregistered in
     * stop.
     */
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
            val notification = buildPauseNotification(context)
            notify(notification)
        }
    }

    override fun start(
        context: Context,
        state: (stateClass: KClass<out Notifier>?) -> Unit,
        notify: (notification: Notification) -> Unit
    ) {
        val notification = buildPauseNotification(context)
        notify(notification)
        // Stop is allowed from any controller state except STANDBY. The switch to StandbyState
        // happens only if runChecked returns no error. Otherwise this state stays.
        transitions.onStop = {
            val error = RecorderController.runChecked(
                RecorderController.state != RecorderState.STANDBY,
                { StopAction.INSTANCE() }
            )
            if (error == null) state(StandbyState::class)
        }
        transitions.onStart = {
            state(PauseCheck::class)
        }
        transitions.register(context)
        // Controller errors show a toast, but the state switch still depends only on whether the
        // controller is back in STANDBY.
        RecorderController.observe(this) {
            if (it.error != null)
                context.showToast(R.string.controller_pause_error)
            checkPaused(state)
        }
        // Also checked once right away, since the controller may already be in STANDBY when this
        // state starts.
        checkPaused(state)
    }

    override fun stop(context: Context) {
        RecorderController.observe(this, null)
        transitions.unregister(context)
    }

    private fun checkPaused(state: (stateClass: KClass<out Notifier>?) -> Unit) {
        if (RecorderController.state == RecorderState.STANDBY) {
            state(StandbyState::class)
        }
    }

    class PauseCheck : NotifyController() {

        override fun onState(context: Context, state: (stateClass: KClass<out Notifier>?) -> Unit) {
            // Resume runs only if the controller is in PAUSE. A null result from runChecked counts
            // as success and leads to RecordState. Anything else shows a toast and falls back to
            // PauseState.
            val nextState = if (RecorderController.runChecked(
                    RecorderController.state == RecorderState.PAUSE,
                    { ResumeAction.INSTANCE() }
                ) == null
            ) {
                RecordState::class
            } else {
                context.showToast(R.string.controller_pause_error)
                PauseState::class
            }
            state(nextState)
        }
    }
}
