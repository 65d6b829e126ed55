package app.util

import android.os.Looper

/** Fails unless [thread] is the main thread. */
fun assertMainThread(thread: Thread) = check(thread === Looper.getMainLooper().thread)

/** Fails unless [thread] is [expected]. */
fun checkThread(thread: Thread, expected: Thread) = check(thread === expected)
