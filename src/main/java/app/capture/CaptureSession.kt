/*
 * Captures one frame of the default display into a newly created media file. start creates the
 * file and opens it for truncating write, then projects a virtual display into a single-image RGBA
 * ImageReader. That reader's first frame goes to ImageCapture on a background dispatcher before
 * onEnd reports the outcome. A setup error undoes the finished steps and deletes the file; stop
 * releases the same resources but keeps the file.
 */
package app.capture

import android.content.Context
import android.graphics.PixelFormat
import android.media.ImageReader
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.Surface
import android.view.WindowManager
import androidx.core.content.getSystemService
import app.export.ImageExporter
import app.capture3.ProjectionManager
import app.media.MediaFilesKt.createOutputFile
import app.media.MediaFilesKt.deleteMedia
import app.media.uri.DocumentHelper
import app.prefs.CapturePreference
import app.prefs.StoragePreference
import app.util.displayMetrics
import app.util.displaySize
import com.evdario.screenrec2.json.JCapture1
import com.evdario.screenrec2.json.JStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CaptureSession(
    private val context: Context,
    id: Int,
    private val onEnd: (Session, Exception?) -> Unit,
) : Session {
    /**
     * Storage and capture settings are read once, when the session is constructed, so later
     * preference changes do not reach a running capture.
     */
    private val storage: JStorage = StoragePreference.get(id)
    private val settings: JCapture1 = CapturePreference.get(id)
    private val scope = MainScope()
    private lateinit var fileUri: Uri
    private lateinit var outputFile: ParcelFileDescriptor
    private lateinit var imageReader: ImageReader
    private lateinit var surface: Surface

    override fun start() {
        try {
            val display = context.getSystemService<WindowManager>()!!.defaultDisplay
            val size = displaySize(display)
            val metrics = displayMetrics(display)

            val outputDir = storage.toUri()!!
            // An unknown format yields no file.
            val file = ImageExporter.MIME_TYPES[settings.format]?.let { mimeType ->
                createOutputFile(
                    context,
                    outputDir,
                    System.currentTimeMillis(),
                    mimeType,
                )
            } ?: throw SessionException()
            fileUri = file
            // MediaStore URIs are opened directly, document URIs through their tree document URI.
            val isMediaStoreUri = try {
                // The probe's outcome decides the branch: any exception from getVolumeName marks
                // the URI as not a MediaStore URI.
                MediaStore.getVolumeName(file)
                true
            } catch (e: Exception) {
                false
            }
            outputFile = when {
                isMediaStoreUri -> try {
                    context.contentResolver.openFileDescriptor(file, "wt")
                } catch (e: Exception) {
                    null
                }
                DocumentHelper.isDocumentUri(context, file) -> try {
                    val contentResolver = context.contentResolver
                    val documentUri = try {
                        DocumentsContract.buildDocumentUriUsingTree(
                            file,
                            file.lastPathSegment
                        )
                    } catch (e: Exception) {
                        null
                    }
                    // A failed tree lookup becomes null, checkNotNull then throws, and the
                    // surrounding catch turns that into a null descriptor and so into
                    // SessionException.
                    contentResolver.openFileDescriptor(checkNotNull(documentUri), "wt")
                } catch (e: Exception) {
                    null
                }
                else -> null
            } ?: throw SessionException()

            // A buffer of one image is enough because only the first frame is consumed.
            imageReader = ImageReader.newInstance(size.x, size.y, PixelFormat.RGBA_8888, 1)
            imageReader.setOnImageAvailableListener({ imageReader ->
                val fd = outputFile
                val format = settings.format
                // Unhooking the listener first keeps later frames from starting a second write to
                // the same descriptor.
                imageReader.setOnImageAvailableListener(null, null)
                val imageCapture = ImageCapture(imageReader, fd, format)
                scope.launch {
                    val exception = runCatching {
                        withContext(Dispatchers.Default) {
                            imageCapture()
                            // onEnd comes only after this half-second wait, and an exception from
                            // either step is reported wrapped in RuntimeException.
                            delay(500)
                        }
                    }.exceptionOrNull()
                    if (exception == null) {
                        onEnd(this@CaptureSession, null)
                    } else {
                        onEnd(this@CaptureSession, RuntimeException(exception))
                    }
                }
            }, null)
            surface = imageReader.surface ?: throw RuntimeException()
            // check turns a false result from createDisplay into an IllegalStateException, which
            // reaches the cleanup below.
            check(
                ProjectionManager.createDisplay(
                    surface,
                    size.x,
                    size.y,
                    metrics.densityDpi,
                )
            )
        } catch (exception: Exception) {
            // Each step is wrapped because the failure can come before a lateinit field is set;
            // reading that field then throws, and runCatching absorbs it.
            scope.cancel()
            runCatching { ProjectionManager.releaseDisplaysFor(surface) }
            runCatching { imageReader.close() }
            runCatching { outputFile.close() }
            // The created file is deleted only when setup fails, and the original exception is
            // then rethrown to the caller.
            runCatching { deleteMedia(context, fileUri) }
            throw exception
        }
    }

    /**
     * stop keeps the file and does not call onEnd itself; cancelling the scope can drop a pending
     * write or notification.
     */
    override fun stop() {
        scope.cancel()
        runCatching { ProjectionManager.releaseDisplaysFor(surface) }
        runCatching { imageReader.close() }
        runCatching { outputFile.close() }
    }
}
