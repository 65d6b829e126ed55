// Stand-in for the pixels of an image that a virtual display posted into an ImageReader: the
// screen's plain picture, one RGBA plane whose rows carry padding as real buffers do.
package stubs

import android.media.Image
import android.media.ImageReader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.nio.ByteBuffer

/**
 * Gives each ImageReader image one padded RGBA plane of a single colour.
 */
@Implements(className = "android.media.ImageReader\$SurfaceImage")
class ShadowSurfaceImage : ShadowImageReader.ShadowSurfaceImage() {
    @RealObject
    lateinit var image: Image

    private val reader: ImageReader get() = ReflectionHelpers.getField(image, "this\$0")

    /**
     * Ignores numPlanes, format and usage, always making one four-byte-pixel plane, unlike the
     * platform, whose planes follow the image format.
     */
    @Implementation
    protected fun nativeCreatePlanes(numPlanes: Int, format: Int, usage: Long): Any {
        val rowStride = reader.width * 4 + ROW_PADDING
        val buffer = ByteBuffer.allocateDirect(rowStride * reader.height)
        for (y in 0 until reader.height) {
            for (x in 0 until reader.width) {
                buffer.put(y * rowStride + x * 4, SCREEN_RGBA, 0, 4)
            }
        }
        val planeClass = Class.forName("android.media.ImageReader\$SurfaceImage\$SurfacePlane")
        val plane = ReflectionHelpers.callConstructor(
            planeClass,
            ClassParameter.from(Class.forName("android.media.ImageReader\$SurfaceImage"), image),
            ClassParameter.from(Int::class.javaPrimitiveType, rowStride),
            ClassParameter.from(Int::class.javaPrimitiveType, 4),
            ClassParameter.from(ByteBuffer::class.java, buffer),
        )
        return java.lang.reflect.Array.newInstance(planeClass, 1).also { java.lang.reflect.Array.set(it, 0, plane) }
    }

    companion object {
        const val ROW_PADDING = 16
        /** The screen's colour, opaque teal. */
        val SCREEN_RGBA = byteArrayOf(0x20, 0x90.toByte(), 0x80.toByte(), 0xFF.toByte())
    }
}
