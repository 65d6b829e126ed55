package app.notification

import android.app.Notification
import android.content.Context
import android.content.Intent
import kotlin.reflect.KClass

/**
 * One state hosted by the Controller at a time. state switches to another state (null stops the
 * service) and notify posts the foreground notification.
 */
interface Notifier {
    fun handleIntent(
        context: Context,
        intent: Intent?,
        startId: Int,
        state: (stateClass: KClass<out Notifier>?) -> Unit,
        notify: (notification: Notification) -> Unit
    )

    fun start(
        context: Context,
        state: (stateClass: KClass<out Notifier>?) -> Unit,
        notify: (notification: Notification) -> Unit
    )

    fun stop(context: Context)
}
