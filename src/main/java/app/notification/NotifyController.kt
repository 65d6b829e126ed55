/*
 * Posts a mute notification on start and later hands control to the subclass through onState.
 * start closes system dialogs and builds a custom-view notification tinted with the theme's
 * primary color. It passes the notification to notify, signals CallbackHolder observers, and
 * schedules onState on the main-thread scope. stop cancels that scope. handleIntent ignores every
 * intent.
 */
package app.notification

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.res.getColorOrThrow
import androidx.media.app.NotificationCompat as MediaNotificationCompat
import app.callback.CallbackHolder
import com.evdario.screenrec2.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * Subclasses supply onState, which runs on the main thread 1500 ms after each mute notification
 * unless stop runs first.
 */
abstract class NotifyController : Notifier {
    /**
     * Runs on the main thread. After stop this scope stays cancelled, so later launches
     * never run their body.
     */
    private val scope = MainScope()

    override fun handleIntent(
        context: Context,
        intent: Intent?,
        startId: Int,
        state: (KClass<out Notifier>?) -> Unit,
        notify: (Notification) -> Unit,
    ) {
    }

    override fun start(
        context: Context,
        state: (KClass<out Notifier>?) -> Unit,
        notify: (Notification) -> Unit,
    ) {
        // Asks the system to close open system dialogs, such as the notification shade, before
        // posting.
        context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))

        val attr =
            context.obtainStyledAttributes(R.style.App_Theme, intArrayOf(R.attr.colorPrimary))
        // Index 0 is colorPrimary, the only attribute requested; this throws if the style does not
        // resolve it.
        val color = attr.getColorOrThrow(0)
        attr.recycle()

        val views = RemoteViews(context.packageName, R.layout.notify_title)
        views.setTextViewText(R.id.view_title, context.getString(R.string.notify_mute))
        // The notification is posted on channel id "back". Auto-cancel removes it when the user
        // taps it.
        notify(
            NotificationCompat.Builder(context, "back")
                .setSmallIcon(R.drawable.icon_notify_standby)
                .setColor(color)
                .setAutoCancel(true)
                .setShowWhen(false)
                .setStyle(MediaNotificationCompat.DecoratedMediaCustomViewStyle())
                .setCustomContentView(views)
                .build()
        )
        CallbackHolder.callbacks.notifyObservers(Unit)
        // Each start schedules its own onState, so two starts before a stop run onState twice.
        scope.launch {
            delay(1500)
            onState(context, state)
        }
    }

    abstract fun onState(context: Context, state: (KClass<out Notifier>?) -> Unit)

    override fun stop(context: Context) {
        scope.cancel()
    }

    companion object
}
