// Stand-in for a granted MediaProjection: its virtual displays mirror the stand-in's own plain
// picture of the screen (ShadowSurfaceImage) into the given surface, one frame each, and stop()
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
import android.view.Display
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(MediaProjection::class)
class ShadowMediaProjection {
    val callbacks = mutableListOf<MediaProjection.Callback>()
    var stopped = false

    @Implementation
    protected fun __constructor__(context: Context?, impl: IMediaProjection?, displayManager: DisplayManager?) {
    }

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
        val display = ReflectionHelpers.callConstructor(
            VirtualDisplay::class.java,
            ClassParameter.from(DisplayManagerGlobal::class.java, global),
            ClassParameter.from(Display::class.java, global.getRealDisplay(Display.DEFAULT_DISPLAY)),
            ClassParameter.from(IVirtualDisplayCallback::class.java, null),
            ClassParameter.from(Surface::class.java, surface),
        )
        // One frame of the screen reaches the surface.
        surface?.let { runCatching { it.unlockCanvasAndPost(it.lockCanvas(null)) } }
        return display
    }

    @Implementation
    protected fun stop() {
        stopped = true
        callbacks.toList().forEach { it.onStop() }
    }
}
