package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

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

/**
 * Runs action every periodMillis in this scope until the scope is cancelled.
 */
fun CoroutineScope.period(periodMillis: Long, action: () -> Unit) = launch { PeriodTask(periodMillis, action).run() }
