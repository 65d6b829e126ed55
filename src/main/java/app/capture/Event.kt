package app.capture

/**
 * Posted when a capture session starts (active) or ends, with the error it ended with.
 */
data class Event(val active: Boolean, val error: Exception?)
