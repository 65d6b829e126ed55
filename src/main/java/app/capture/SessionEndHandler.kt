package app.capture

/**
 * Ends the manager's active session: stops it, clears it and posts the end with its error. An end
 * from a session that is no longer active changes nothing.
 */
class SessionEndHandler(private val manager: CaptureManager) : (Session, Exception?) -> Unit {
    override fun invoke(session: Session, error: Exception?) {
        if (manager.activeSession !== session) return
        session.stop()
        manager.activeSession = null
        manager.events.post(Event(false, error))
    }
}
