// Stand-in for a granted MediaProjection that may capture audio: while one of its virtual displays
// lives (until its release), the display posts a frame of the stand-in's own plain picture of the
// screen (ShadowSurfaceImage, ShadowEncoderSurface) into the given surface at each refresh; stop()
// calls the registered callbacks.
package stubs

import android.content.Context
import android.hardware.display.DisplayManager
import android.hardware.display.DisplayManagerGlobal
import android.hardware.display.IVirtualDisplayCallback
import android.hardware.display.VirtualDisplay
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjection
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.lang.reflect.Proxy

@Implements(MediaProjection::class)
class ShadowMediaProjection {
    val callbacks = mutableListOf<MediaProjection.Callback>()
    var stopped = false

    @Implementation
    protected fun __constructor__(context: Context?, impl: IMediaProjection?, displayManager: DisplayManager?) {
    }

    /** The system's side of the projection: granted for the screen and its audio. */
    @Implementation
    protected fun getProjection(): IMediaProjection = granted()

    @Implementation
    protected fun registerCallback(callback: MediaProjection.Callback, handler: Handler?) {
        callbacks += callback
    }

    @Implementation
    protected fun unregisterCallback(callback: MediaProjection.Callback) {
        callbacks -= callback
    }

    @Implementation
    protected fun createVirtualDisplay(
        name: String, width: Int, height: Int, dpi: Int, flags: Int, surface: Surface?,
        callback: VirtualDisplay.Callback?, handler: Handler?,
    ): VirtualDisplay {
        val global = DisplayManagerGlobal.getInstance()
        val screen = global.getRealDisplay(Display.DEFAULT_DISPLAY)
        // The display lives while it holds its token; release() clears it.
        val display = ReflectionHelpers.callConstructor(
            VirtualDisplay::class.java,
            ClassParameter.from(DisplayManagerGlobal::class.java, global),
            ClassParameter.from(Display::class.java, screen),
            ClassParameter.from(IVirtualDisplayCallback::class.java, granted<IVirtualDisplayCallback>()),
            ClassParameter.from(Surface::class.java, surface),
        )
        val refresh = Handler(Looper.getMainLooper())
        val period = (1000 / screen.refreshRate).toLong()
        val frame = object : Runnable {
            override fun run() {
                if (display.token == null || surface == null) return
                runCatching { surface.unlockCanvasAndPost(surface.lockCanvas(null)) }
                refresh.postDelayed(this, period)
            }
        }
        refresh.postDelayed(frame, period)
        return display
    }

    @Implementation
    protected fun stop() {
        stopped = true
        callbacks.toList().forEach { it.onStop() }
    }

    /** A system-side binder that allows whatever it is asked (canProjectAudio, isValid, ...). */
    private inline fun <reified T> granted(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.returnType) {
            java.lang.Boolean.TYPE -> true
            Integer.TYPE -> 0
            else -> null
        }
    } as T
}
