/*
 * Tracks time since construction minus paused spans; a nonzero pausedAt, set by callers to a
 * nanoTime reading, marks the pause start.
 */
package app.capture2

internal class Stopwatch {
    private val startNanos = System.nanoTime()
    var pausedAt = 0L
    var accumulatedNanos = 0L

    val elapsed: Long
        get() = (if (pausedAt != 0L) pausedAt else System.nanoTime()) -
                startNanos - accumulatedNanos

    fun resume() {
        if (pausedAt == 0L) return
        val previousAccumulatedNanos = accumulatedNanos
        // Example: paused at 100 and resumed at 160 adds 60.
        accumulatedNanos = System.nanoTime() - pausedAt + previousAccumulatedNanos
        pausedAt = 0L
    }
}
