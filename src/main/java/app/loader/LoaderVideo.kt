/*
 * Reads a video's duration on the IO dispatcher with MediaMetadataRetriever and passes it to a
 * callback, dropping the results of cancelled loads.
 */
package app.loader

import android.app.Application
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import app.arch.TaskRunner
import app.util.assertMainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class LoaderVideo(context: Application): AndroidViewModel(context) {
    private val loader = TaskRunner<Meta?>(Dispatchers.IO)

    /**
     * Must be called on the main thread. The scope decides how long the load may run.
     */
    fun load(scope: CoroutineScope, uri: Uri, callback: (Meta?) -> Unit) {
        assertMainThread(Thread.currentThread())

        val onCompleted = CallbackForwarder(callback)

        loader.execute(
            scope,
            onResult = onCompleted,
        ){
            MediaMetadataRetriever().use {
                it.setDataSource(getApplication(), uri)

                val duration = it.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION
                )

                // METADATA_KEY_DURATION is a string in milliseconds. toLongOrNull turns "12345"
                // into 12345, and a missing or non-numeric value into null.
                Meta(duration = duration?.toLongOrNull())
            }
        }
    }

    data class Meta(val duration: Long?)
    private class CallbackForwarder(private val callback: (Meta?) -> Unit) :
        (TaskRunner.Result<Meta?>) -> Unit {
        override fun invoke(result: TaskRunner.Result<Meta?>) {
            // A cancelled load is not reported. For any other outcome the callback gets
            // result.data.
            if (result.error !is CancellationException) callback(result.data)
        }
    }
}
