package app.capture.action

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * The notification actions. Each name is the broadcast action BroadcastDispatcher matches.
 */
enum class Action {
    Close, Setup1, Setup2, Start, Stop, Pause, Capture;

    /**
     * An immutable PendingIntent broadcasting this action to this package only, since the receiver
     * is not exported.
     */
    fun createBroadcast(context: Context): PendingIntent = PendingIntent.getBroadcast(
        context,
        0,
        Intent(name).setPackage(context.packageName),
        PendingIntent.FLAG_IMMUTABLE
    )
}
