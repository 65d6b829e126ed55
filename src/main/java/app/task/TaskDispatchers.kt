package app.task

import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

interface TaskDispatchers {

    /**
     * Every user shares this one thread, so a long task holds back the rest.
     */
    companion object {

        // Single thread, so tasks run one after another
        @JvmField
        val DISPATCHER = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }
}
