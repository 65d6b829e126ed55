package app.coroutine

import kotlinx.coroutines.delay

class PeriodTask(
    private val periodMillis: Long,
    private val action: () -> Unit
) {
    suspend fun run() {
        // Ends only when the calling coroutine is cancelled, and the first action runs one full
        // period after start.
        while(true) {
            delay(periodMillis)
            action()
        }
    }
}
