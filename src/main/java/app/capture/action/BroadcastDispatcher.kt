/*
 * Routes broadcasts whose actions are named after Action entries to optional callbacks. register
 * subscribes one receiver to all seven action names, and each incoming intent runs the callback
 * set for its action. unregister detaches the receiver, so each register needs a matching
 * unregister on the same context.
 */
package app.capture.action

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class BroadcastDispatcher {
    var onClose: (() -> Unit)? = null
    var onSetup1: (() -> Unit)? = null
    var onSetup2: (() -> Unit)? = null
    var onStart: (() -> Unit)? = null
    var onStop: (() -> Unit)? = null
    var onPause: (() -> Unit)? = null
    var onCapture: (() -> Unit)? = null

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Callbacks are read when the broadcast arrives, so assigning one after register still
            // takes effect. An unknown or null action, or an unset callback, gives null and
            // nothing runs.
            when (intent?.action) {
                Action.Close.name -> onClose
                Action.Setup1.name -> onSetup1
                Action.Setup2.name -> onSetup2
                Action.Start.name -> onStart
                Action.Stop.name -> onStop
                Action.Pause.name -> onPause
                Action.Capture.name -> onCapture
                else -> null
            }?.invoke()
        }
    }

    fun register(context: Context) {
        val filter = IntentFilter()
        filter.addAction(Action.Close.name)
        filter.addAction(Action.Setup1.name)
        filter.addAction(Action.Setup2.name)
        filter.addAction(Action.Start.name)
        filter.addAction(Action.Stop.name)
        filter.addAction(Action.Pause.name)
        filter.addAction(Action.Capture.name)
        context.registerReceiver(
            actionReceiver,
            filter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Throws IllegalArgumentException if the receiver is not currently registered.
     */
    fun unregister(context: Context) {
        context.unregisterReceiver(actionReceiver)
    }
}
