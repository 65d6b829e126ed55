package app.capture

import android.graphics.Bitmap
import android.media.ImageReader
import android.os.ParcelFileDescriptor
import app.export.ImageExporter

/**
 * Writes the reader's latest image to the file in the given ImageFormats format. No image or a
 * failed write throws.
 */
class ImageCapture(
    private val imageReader: ImageReader,
    private val file: ParcelFileDescriptor,
    private val format: Int,
) : () -> Unit {
    override fun invoke() {
        val image = checkNotNull(imageReader.acquireLatestImage())
        val bitmap = try {
            val plane = image.planes[0]
            val pixelStride = plane.pixelStride
            // Rows may be padded past the image width, so the buffer is copied at its row width
            // and the padding cropped off.
            val rowPadding = plane.rowStride - pixelStride * image.width
            val padded = Bitmap.createBitmap(
                image.width + rowPadding / pixelStride,
                image.height,
                Bitmap.Config.ARGB_8888
            )
            padded.copyPixelsFromBuffer(plane.buffer)
            Bitmap.createBitmap(padded, 0, 0, image.width, image.height)
        } finally {
            image.close()
        }
        check(ImageExporter.compressToFile(bitmap, file, format))
    }
}
