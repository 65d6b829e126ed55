/*
 * Shows the notification while a CaptureManager session runs, and moves to StandbyState once no
 * session is active. start posts one notification, then listens to CaptureManager and also checks
 * the session at once, so later events and a session that has already ended reach the same check.
 * stop drops that listener. handleIntent does nothing, so repeated intents never repost the
 * notification.
 */
package app.notification

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.use
import androidx.media.app.NotificationCompat as MediaNotificationCompat
import app.capture.CaptureManager
import app.util.showToast
import com.evdario.screenrec2.R
import kotlin.reflect.KClass

internal class CaptureState : Notifier {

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
        // Resolves colorPrimary from App_Theme. use recycles the TypedArray, and getColorOrThrow
        // throws if the attribute holds no color.
        val primary = context.obtainStyledAttributes(
            R.style.App_Theme,
            intArrayOf(R.attr.colorPrimary)
        ).use {
            it.getColorOrThrow(0)
        }
        val style = MediaNotificationCompat.DecoratedMediaCustomViewStyle()
        val views = RemoteViews(context.packageName, R.layout.notify_title).apply {
            setTextViewText(R.id.view_title, context.getString(R.string.notify_capture))
        }
        val notification = NotificationCompat.Builder(context, "back")
            .setSmallIcon(R.drawable.icon_notify_capture)
            .setColor(primary)
            .setAutoCancel(true)
            .setShowWhen(false)
            .setStyle(style)
            .setCustomContentView(views)
            .build()
        notify(notification)
        // Registered after notify and keyed by this. An event carrying an error shows a toast
        // before the session is checked.
        CaptureManager.addListener(this) {
            if (it.error != null)
                context.showToast(R.string.controller_capture_error)
            checkCapturing(state)
        }
        // Covers a session that ended before the listener was registered.
        checkCapturing(state)
    }

    override fun stop(context: Context) {
        // Passes null for the listener keyed by this, matching the registration made in start.
        CaptureManager.addListener(this, null)
    }

    private fun checkCapturing(state: (stateClass: KClass<out Notifier>?) -> Unit) {
        if (CaptureManager.activeSession == null) {
            state(StandbyState::class)
        }
    }
}
