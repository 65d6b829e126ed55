/*
 * Loads the app's recorded media as a MediaItem, from MediaStore or from a document tree, on the
 * IO dispatcher through a TaskRunner bound to viewModelScope. query must run on the main thread.
 * Each result replaces currentLoader, and the previous item is closed first. onCleared closes the
 * current item and sets released, so a result that lands later is closed as soon as it is stored.
 * Any failure while loading gives a null item instead of an exception.
 */
package app.loader

import android.app.Application
import android.content.Context
import android.database.DatabaseUtils
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.arch.TaskRunner
import app.util.assertMainThread
import app.media.MediaItem
import app.media.SortOrder
import app.media.uri.DocumentCursorSource
import app.media.uri.DocumentHelper
import app.media.uri.TreeDocuments
import app.storage.media.MediaStoreCursorSource
import com.evdario.screenrec2.R
import kotlinx.coroutines.Dispatchers

class LoaderStorage(context: Application) : AndroidViewModel(context) {
    /**
     * Holds the latest result. Its item is owned here and is closed when it is replaced or when
     * the view model is cleared.
     */
    var currentLoader: TaskRunner.Result<MediaItem?>? = null
        private set
    private var released = false
    val loaders = TaskRunner<MediaItem?>(Dispatchers.IO)

    fun observeLoading(owner: Any, observer: ((Boolean) -> Unit)?) {
        loaders.observe(owner, observer)
    }

    fun query(
        uri: Uri,
        order: SortOrder
    ) {
        assertMainThread(Thread.currentThread())

        // onResult closes the previous item before storing the new one, so at most one item stays
        // open. It then passes the new item's forEachUri a callback that runs query again with the
        // same uri and order.
        loaders.execute(
            viewModelScope,
            onResult = { result ->
                currentLoader?.data?.close()
                currentLoader = result
                result.data?.forEachUri { query(uri, order) }

                if(released) result.data?.close()
            }
        ) {
            loadMediaItem(getApplication(), uri, order)
        }

    }

    override fun onCleared() {
        currentLoader?.data?.close()
        // Set after closing. A load still in flight at this point is closed in onResult right
        // after it is stored.
        released = true
    }

    private fun loadMediaItem(context: Context, videoStorageUri: Uri, sortOrder: SortOrder): MediaItem? {
        val expectedDirName = context.getString(R.string.app_folder)
        // MediaStore.getVolumeName throws for a Uri that MediaStore does not own, so a call that
        // succeeds marks the Uri as MediaStore-backed.
        val isMediaStorage = try {
            android.provider.MediaStore.getVolumeName(videoStorageUri)
            true
        } catch (e: Exception) {
            false
        }

        if(isMediaStorage) {
            try {
                val mediaVolume = android.provider.MediaStore.getVolumeName(videoStorageUri)
                val baseUri = MediaStore.Files.getContentUri(mediaVolume)

                // Selects images and videos whose RELATIVE_PATH is Pictures/<dir> or Movies/<dir>,
                // each with and without a trailing slash, where <dir> is the app_folder string
                // escaped by sqlEscapeString. A null cursor fails checkNotNull, and the catch
                // turns that into null.
                val cursor = checkNotNull(context.contentResolver.query(
                    baseUri,
                    MediaStoreCursorSource.COLUMNS,
                    "((${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE})" +
                        " or (${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO})) and" +
                        " ((${MediaStore.MediaColumns.RELATIVE_PATH}=${
                            DatabaseUtils.sqlEscapeString(
                                "${Environment.DIRECTORY_PICTURES}/$expectedDirName/"
                            )}) or" +
                        " (${MediaStore.MediaColumns.RELATIVE_PATH}=${
                            DatabaseUtils.sqlEscapeString(
                                "${Environment.DIRECTORY_MOVIES}/$expectedDirName/"
                            )}) or (${MediaStore.MediaColumns.RELATIVE_PATH}=${
                            DatabaseUtils.sqlEscapeString("${Environment.DIRECTORY_PICTURES}/$expectedDirName")
                        })" +
                        " or (${MediaStore.MediaColumns.RELATIVE_PATH}=${
                            DatabaseUtils.sqlEscapeString("${Environment.DIRECTORY_MOVIES}/$expectedDirName")
                        }))",
                    null, when(sortOrder) {
                        // TIME_ASC puts the oldest DATE_ADDED first, and TIME_DESC puts the newest
                        // first.
                        SortOrder.TIME_ASC -> "${MediaStore.MediaColumns.DATE_ADDED} asc"
                        SortOrder.TIME_DESC -> "${MediaStore.MediaColumns.DATE_ADDED} desc"
                    }
                ))

                return MediaStoreCursorSource(context, cursor, mediaVolume)
            } catch (e: Exception) {
                return null
            }
        }

        // A Uri that is neither a MediaStore Uri nor a document Uri cannot be loaded.
        if(!DocumentHelper.isDocumentUri(context, videoStorageUri)){
            return null
        }

        try {
            // Gets the app_folder directory document under the tree. A null result throws in
            // checkNotNull and ends in the catch, which returns null.
            val docuRoot = checkNotNull(TreeDocuments.createDirectoryDocument(context, videoStorageUri, expectedDirName))
            val docuRootUri = DocumentsContract.buildChildDocumentsUriUsingTree(docuRoot, docuRoot.lastPathSegment)
            // No selection or sort order goes to this query; sortOrder is handed to
            // DocumentCursorSource instead.
            val cursor = checkNotNull(context.contentResolver.query(
                docuRootUri,
                DocumentCursorSource.COLUMNS,
                null, null, null,
            ))

            return DocumentCursorSource(context, cursor, videoStorageUri, sortOrder)
        } catch (e: Exception) {
            return null
        }
    }
}
