/*
 * Forwards content-change notifications to a Kotlin callback, passing the changed Uri, on the
 * thread of the given Handler.
 */
package app.coroutine;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import kotlin.jvm.functions.Function1;

public final class UriChangeObserver extends ContentObserver {
    public final Function1 callback;

    public UriChangeObserver(Function1 callback, Handler handler) {
        super(handler);
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // The selfChange flag is dropped, so only the uri reaches the callback, and that uri can
        // be null.
        callback.invoke(uri);
    }
}
