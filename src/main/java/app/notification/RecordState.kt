/*
 * Runs the recording notification state. start posts the record notification, reposts it from a
 * coroutine given a 1_000L period, may register a shake sensor listener, wires stop and pause
 * broadcasts, and observes ShakeMonitor and RecorderController. A shake or a pause broadcast goes
 * through checkRecordState toward PauseState, while the controller falling to STANDBY leads to
 * StandbyState. stop cancels the coroutine scope, releases the sensor listener and clears every
 * observer and receiver set up in start.
 */
package app.notification

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import app.capture.action.BroadcastDispatcher
import app.coroutine.period
import app.monitor.CleanupTask
import app.monitor.ShakeMonitor
import app.notification2.RecordNotificationKt.buildRecordNotification
import app.prefs.ShakePreference
import app.recorder.session.PauseAction
import app.recorder.session.RecorderController
import app.recorder.session.RecordState as RecorderState
import app.recorder.session.StopAction
import app.util.showToast
import com.evdario.screenrec2.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.reflect.KClass

internal class RecordState : Notifier {

    /**
     * Owns the periodic notification refresh. After cancel in stop, any coroutine launched in it
     * is cancelled at once.
     */
    private val scope = MainScope()

    private val transitions = BroadcastDispatcher()

    override fun handleIntent(
        context: Context,
        intent: Intent?,
        startId: Int,
        state: (stateClass: KClass<out Notifier>?) -> Unit,
        notify: (notification: Notification) -> Unit
    ) {
    }

    override fun start(
        context: Context,
        state: (stateClass: KClass<out Notifier>?) -> Unit,
        notify: (notification: Notification) -> Unit
    ) {

        notify(buildRecordNotification(context))
        with(ShakeMonitor) {
            val sensorManager = sensorManager
            val accelerometer = sensor
            // Registers only when the sensor service and the accelerometer exist and no listener
            // is held yet, so a second start adds no extra listener.
            if (sensorManager != null && accelerometer != null && listener == null) {
                val period =
                    ShakePreference.INSTANCE.get().period
                // Shake detection is turned on only for the UI or NORMAL sensor delays read from
                // ShakePreference. Any other period leaves it off.
                if (period == SensorManager.SENSOR_DELAY_UI || period == SensorManager.SENSOR_DELAY_NORMAL) {
                    val shakeListener =
                        ShakeMonitor.ShakeListener(CleanupTask.INSTANCE)
                    // The listener is stored only if registration succeeded, which is how stop
                    // knows there is something to unregister.
                    if (sensorManager.registerListener(
                            shakeListener,
                            accelerometer,
                            period,
                            handler.value
                        )
                    )
                        listener = shakeListener

                }
            }
        }
        scope.period(1_000L) {
            notify(buildRecordNotification(context))
        }
        transitions.onStop = {
            val error = RecorderController.runChecked(
                RecorderController.state != RecorderState.STANDBY,
                { StopAction.INSTANCE() }
            )
            if (error == null) state(StandbyState::class)
        }
        // onPause and a detected shake take the same path, pausing only from RECORD.
        transitions.onPause = {
            checkRecordState(state)
        }
        transitions.register(context)
        ShakeMonitor.observe(this) {
            checkRecordState(state)
        }
        // Errors show a toast, but only a return to STANDBY changes the state.
        RecorderController.observe(this) {
            if (it.error != null)
                context.showToast(R.string.controller_record_error)
            checkRecording(state)
        }
        checkRecording(state)
    }

    override fun stop(context: Context) {
        scope.cancel()
        // Unregisters and clears the held listener so that a later start can register again.
        with(ShakeMonitor) {
            listener?.let {
                sensorManager?.unregisterListener(it)
                listener = null
            }
        }
        ShakeMonitor.observe(this, null)
        RecorderController.observe(this, null)
        transitions.unregister(context)
    }

    private fun checkRecording(state: (stateClass: KClass<out Notifier>?) -> Unit) {
        if (RecorderController.state == RecorderState.STANDBY) {
            state(StandbyState::class)
        }
    }

    private companion object {

        /**
         * Pauses only when the controller is in RECORD. On a null result from runChecked it moves
         * to PauseState. Otherwise it stays here and shows no toast.
         */
        fun RecordState.checkRecordState(state: (stateClass: KClass<out Notifier>?) -> Unit) {
            if (RecorderController.runChecked(
                    RecorderController.state == RecorderState.RECORD,
                    { PauseAction.INSTANCE() }
                ) == null
            )
                state(PauseState::class)
        }
    }
}
