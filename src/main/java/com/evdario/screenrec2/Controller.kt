/*
 * A foreground service that owns the screen projection and one active Notifier at a time, and
 * swaps Notifier implementations as states. onCreate installs StandbyState. The first start
 * command turns the capture-result Intent into a MediaProjection published through
 * ProjectionManager, and every command is forwarded to the current notifier. A notifier moves to
 * another state by calling the state callback with a class, or stops the service by passing null.
 * The service also stops when ProjectionManager reports the projection ended, and onDestroy
 * releases the notifier, its observer and all projections.
 */
package com.evdario.screenrec2

import android.app.Activity
import android.app.Notification
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.IBinder
import androidx.core.content.ContextCompat
import app.capture3.ProjectionManager
import app.notification.Notifier
import app.notification.StandbyState
import app.util.assertMainThread
import app.util.showToast
import kotlin.reflect.KClass

// Service that manages the current recorder.
class Controller : Service() {
    /**
     * The single active state. It is replaced only through createRecorder.
     */
    var recorder: Notifier? = null
    /**
     * Limits projection setup to the first command. Later commands are only forwarded to the
     * notifier.
     */
    var started = false

    /**
     * Foreground notification id 1 is reused on every call, so each notifier's notification
     * replaces the previous one.
     */
    private fun notify(notification: Notification) =
        startForeground(1, notification)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!started) {
            // If a projection has already been started, then do not overwrite it.
            val data: Intent? = intent?.getParcelableExtra("screen")
            assertMainThread(Thread.currentThread())
            var isProjecting = false
            // A new projection is the only success path on the first command. A missing "screen"
            // extra or an already existing projection leads to the error toast and stopSelf.
            if (data != null && ProjectionManager.projection == null) {
                val projection = ContextCompat.getSystemService(this, MediaProjectionManager::class.java)!!
                    .getMediaProjection(Activity.RESULT_OK, data)
                if (projection != null) {
                    // Registered before publishing the projection, so a stop by the system reaches
                    // ProjectionManager. A null handler delivers the callback on the calling
                    // thread's looper.
                    projection.registerCallback(ProjectionManager.stopCallback, null)
                    ProjectionManager.projection = projection
                    ProjectionManager.projectionActive.notifyObservers(true)
                    isProjecting = true
                }
            }
            if (!isProjecting) {
                showToast(R.string.controller_error)
                // stopSelf does not end this call. started is still set and the intent is still
                // forwarded to the notifier below.
                stopSelf()
            }

            started = true
        }

        // Forward the command to the current recorder.
        recorder?.handleIntent(this, intent, startId, this::state, this::notify)

        return super.onStartCommand(intent, flags, startId)
    }

    private fun stopService(showError: Boolean = false) {
        if (showError) {
            showToast(R.string.controller_error)
        }
        stopSelf()
    }

    private fun state(state: KClass<out Notifier>?) = createRecorder(state)

    private fun createRecorder(type: KClass<out Notifier>?) {
        // The old notifier is stopped and dropped first, so two notifiers are never active
        // together.
        recorder?.stop(this)
        recorder = null
        when (type) {
            null -> stopService()
            else -> {
                // Class.newInstance needs a public no-argument constructor on every Notifier class
                // passed in, and it throws otherwise.
                recorder = type.java.newInstance()
                recorder?.start(this, this::state, this::notify)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // An observer tied to this service that stops the service once the projection becomes
        // inactive. It is removed again in onDestroy.
        ProjectionManager.observe(this) { if (!it) stopService() }
        createRecorder(StandbyState::class)
    }

    override fun onDestroy() {
        // Stops the active notifier before the projection is released below.
        createRecorder(null)
        ProjectionManager.observe(this, null)
        ProjectionManager.stopAll()
        super.onDestroy()
    }

    companion object {
        // Start the controller with the screen capture result.
        fun startService(context: Context, data: Intent?): ComponentName? =
            context.startForegroundService(
                Intent(context, Controller::class.java).apply {
                    // data may be null. getParcelableExtra then returns null, and the first
                    // command fails.
                    putExtra("screen", data)
                }
            )
    }
}
