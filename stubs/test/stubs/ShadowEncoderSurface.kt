// Stand-in for a video encoder's input surface, which Robolectric's MediaCodec does not make: each
// frame posted into it reaches the codec as an input buffer holding the screen's plain picture
// (ShadowSurfaceImage.SCREEN_RGBA), as much as the buffer takes, timed by the clock. Like a real
// surface, posting waits for a free buffer, and a suspended or stopped codec drops the frame. The
// rest is Robolectric's pass-through codec, which here reports its output format once, as codecs do,
// and not again at each start after a flush.
package stubs

import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowSystem
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

@Implements(MediaCodec::class)
class ShadowEncoderSurface : ShadowMediaCodec() {
    @RealObject
    lateinit var codec: MediaCodec

    @Volatile
    private var suspended = false
    @Volatile
    private var stopped = false
    private var formatReported = false

    /** The input buffers the codec has handed back and not yet had queued. */
    private val freeInputs: MutableList<Int> get() = ReflectionHelpers.getField(this, "inputBuffersPendingQueuing")

    @Implementation
    protected fun createInputSurface(): Surface = object : Surface(SurfaceTexture(0)) {
        override fun unlockCanvasAndPost(canvas: Canvas) {
            super.unlockCanvasAndPost(canvas)
            val end = System.currentTimeMillis() + 1000
            while (!suspended && !stopped && System.currentTimeMillis() < end) {
                val index = freeInputs.let { synchronized(it) { it.firstOrNull() } }
                if (index == null) { Thread.sleep(1); continue }
                val buffer = codec.getInputBuffer(index)!!
                while (buffer.remaining() >= 4) buffer.put(ShadowSurfaceImage.SCREEN_RGBA)
                codec.queueInputBuffer(index, 0, buffer.position(), ShadowSystem.nanoTime() / 1000, 0)
                return
            }
        }
    }

    @Implementation
    protected fun setParameters(keys: Array<String>, values: Array<Any>) {
        keys.indexOf(MediaCodec.PARAMETER_KEY_SUSPEND).takeIf { it >= 0 }?.let { suspended = values[it] == 1 }
    }

    @Implementation
    protected fun native_stop() {
        stopped = true
    }

    @Implementation
    protected fun native_release() {
        stopped = true
    }

    @Implementation
    protected fun postEventFromNative(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        if (what == EVENT_CALLBACK && arg1 == CB_OUTPUT_FORMAT_CHANGE && formatReported.also { formatReported = true }) return
        reflector(CodecEvents::class.java, codec).postEventFromNative(what, arg1, arg2, obj)
    }

    @ForType(MediaCodec::class)
    private interface CodecEvents {
        @Direct
        fun postEventFromNative(what: Int, arg1: Int, arg2: Int, obj: Any?)
    }

    private companion object {
        const val EVENT_CALLBACK = 1
        const val CB_OUTPUT_FORMAT_CHANGE = 4
    }
}
