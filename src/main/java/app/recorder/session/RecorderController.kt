/*
 * Holds the single current recording session and its state, and posts each change to observers as
 * a RecordEvent. setState and reset both overwrite the session and state before posting. reset
 * first tries to stop the old session and always returns to STANDBY. A session can end itself
 * through stopIfCurrent, and any broadcast to stopReceiver resets.
 */
package app.recorder.session

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.annotation.MainThread
import app.arch.LiveEvent
import app.util.assertMainThread

object RecorderController {
    var session: RecordSession? = null
    var state = RecordState.STANDBY
    lateinit var application: Application

    val elapsedTime: Long?
        @MainThread
        get() {
            assertMainThread(Thread.currentThread())
            val session = this.session
            // No session, or any exception from getDuration, yields null instead of throwing.
            return runCatching { session?.getDuration() }.getOrNull()
        }

    private val observers = LiveEvent<RecordEvent>()

    fun setState(
        session: RecordSession?,
        state: RecordState,
        error: Exception? = null
    ) {
        this.session = session
        this.state = state
        observers.post(RecordEvent(state, error))
    }

    @MainThread
    fun reset(error: Exception?) {
        // A failing stop is ignored, so the reset and its event still happen.
        runCatching { session?.stop() }
        val state = RecordState.STANDBY
        this.session = null
        this.state = state
        observers.post(RecordEvent(state, error))
    }

    @MainThread
    fun observe(owner: Any, observer: ((RecordEvent) -> Unit)?) {
        assertMainThread(Thread.currentThread())
        observers.observe(owner, observer)
    }

    val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            reset(null)
        }
    }

    @MainThread
    fun stopIfCurrent(session: RecordSession, error: Exception?) {
        assertMainThread(Thread.currentThread())
        // Identity check drops late calls from a session that a newer one has already replaced.
        if (RecorderController.session === session) {
            reset(error)
        }
    }

    /**
     * Returns null on success, otherwise the exception from the thread check, a false send
     * (IllegalStateException) or the block.
     */
    inline fun runChecked(send: Boolean, block: () -> Unit): Exception? {
        return try {
            assertMainThread(Thread.currentThread())
            check(send)
            block()
            null
        } catch (e: Exception) {
            e
        }
    }
}
