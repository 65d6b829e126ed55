/*
 * Deletes a media URI after an optional delay, throwing if deletion fails.
 */
package app.task

import android.net.Uri
import app.media.MediaFilesKt.deleteMedia
import kotlinx.coroutines.delay

suspend fun SharedViewModel.deleteTask(delayTime: Long?, uri: Uri)
{
    if (delayTime != null)

        delay(delayTime)

    check(deleteMedia(getApplication(), uri))
}
