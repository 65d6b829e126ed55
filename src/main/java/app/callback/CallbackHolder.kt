package app.callback

import app.arch.LiveEvent

object CallbackHolder {
    /**
     * Fired on the main thread when the mute notification shows; an open Setup finishes on it.
     */
    val callbacks = LiveEvent<Unit>()
}
