package app.media

import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.coroutine.UriChangeObserver

/**
 * Calls [observer] on the main thread each time the cursor's notification uri reports a change, until
 * the cursor is closed. The cursor passes no uri of its own, so the uri handed on may be null.
 */
fun observe(cursor: Cursor, observer: (uri: Uri) -> Unit) {
    cursor.registerContentObserver(UriChangeObserver(observer, Handler(Looper.getMainLooper())))
}
