package app.capture

import android.content.Context
import app.arch.LiveEvent

object CaptureManager {
    /**
     * The application, set by App.
     */
    lateinit var context: Context
    var activeSession: Session? = null
    val events = LiveEvent<Event>()

    /**
     * A null listener detaches every listener of this owner.
     */
    fun addListener(owner: Any, listener: ((Event) -> Unit)?) {
        events.observe(owner, listener)
    }
}
