package app.capture

/**
 * Capture formats, stored per slot. Each value is the Bitmap.CompressFormat ordinal ImageExporter
 * looks up.
 */
object ImageFormats {
    const val JPEG = 0
    const val PNG = 1
    const val WEBP = 2
}
