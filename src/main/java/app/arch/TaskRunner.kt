package app.arch

import app.util.assertMainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * task runner that supports start and result observing.
 */
class TaskRunner<T>(private val dispatcher: CoroutineContext = Dispatchers.Default) {
    /**
     * On failure data is null and error is set. On success error is null.
     */
    data class Result<out T>(val data: T, val error: Throwable?)

    private val busyEvent = LiveEvent<Boolean>()

    fun observe(owner: Any, observer: ((Boolean) -> Unit)?) {
        assertMainThread(Thread.currentThread())
        busyEvent.observe(owner, observer)
    }

    private var pendingCount = 0
    val isBusy: Boolean
        get() {
            assertMainThread(Thread.currentThread())
            return pendingCount > 0
        }

    /**
     * execute an observable task. the action runs on the dispatcher, the result callback on the main thread.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T> execute(
        scope: CoroutineScope = GlobalScope,
        onStart: (() -> Unit)? = null,
        onResult: ((Result<T?>) -> Unit)? = null,
        action: suspend CoroutineScope.() -> T,
    ) {
        assertMainThread(Thread.currentThread())

        // Dispatchers.Main queues this body, so pendingCount++ below always runs before the
        // decrement inside. ATOMIC runs it even when the scope is cancelled first: withContext then
        // fails with the cancellation, and the count still comes down.
        scope.launch(Dispatchers.Main, CoroutineStart.ATOMIC) {
            var err: Throwable? = null
            var res: T? = null
            try {
                withContext(dispatcher) { res = action() }
            } catch (e: Throwable) {
                err = e
            }
            // Clamped at zero. With two tasks started the count is 2 and busy is true. It goes to
            // 1, still busy, then to 0, not busy.
            pendingCount = if (pendingCount > 0) pendingCount - 1 else 0
            // onResult runs before observers hear the new busy state, and already sees the
            // decremented count.
            onResult?.invoke(Result(res, err))
            busyEvent.notifyObservers(pendingCount > 0)
        }
        pendingCount++
        onStart?.invoke()
        busyEvent.notifyObservers(pendingCount > 0)
    }
}
