/*
 * Declares a closeable media collection navigated by position, exposing uri, MIME type, media
 * type, duration and size, plus a callback-taking forEachUri.
 */
package app.media;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.Closeable;

public interface MediaItem extends Closeable {
    Long getDuration();

    String getMimeType();

    MediaType getMediaType();

    int getSize();

    boolean moveToPosition(int position);

    Uri uri();

    void forEachUri(Function1<? super Uri, Unit> callback);
}
