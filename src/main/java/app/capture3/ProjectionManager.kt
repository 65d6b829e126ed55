/*
 * Holds one MediaProjection and the virtual displays it mirrors onto surfaces, and each method
 * asserts the main thread. createDisplay replaces any tracked display on the same surface. stopAll
 * releases every display, stops and clears the projection, and posts false to observers. The
 * projection's stop callback also leads into stopAll.
 */
package app.capture3

import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection
import android.view.Surface
import app.arch.LiveEvent
import app.util.assertMainThread

object ProjectionManager {
    val projectionActive = LiveEvent<Boolean>()
    fun observe(owner: Any, observer: ((Boolean) -> Unit)?) {
        assertMainThread(Thread.currentThread())
        projectionActive.observe(owner, observer)
    }

    var projection: MediaProjection? = null
    val virtualDisplays = mutableSetOf<VirtualDisplay>()

    fun createDisplay(surface: Surface, width: Int, height: Int, dpi: Int): Boolean {
        assertMainThread(Thread.currentThread())
        // Returns false without a projection, otherwise true when the new display joins the set.
        val projection = projection ?: return false
        // Releasing first keeps one tracked display per surface.
        releaseDisplaysFor(surface)
        return virtualDisplays.add(projection.createVirtualDisplay(
            surface.toString(), width, height, dpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surface, null, null
        ))
    }

    fun stopAll() {
        assertMainThread(Thread.currentThread())
        val projection = projection ?: return
        // Every display is removed even when its release throws.
        virtualDisplays.removeAll {
            try {
                it.release()
            } catch (e: Throwable) {
                // release failures are ignored
            }
            true
        }
        projection.unregisterCallback(stopCallback)
        projection.stop()
        // The qualified name is needed because the local val shadows the property.
        ProjectionManager.projection = null
        projectionActive.post(false)
    }

    val stopCallback: MediaProjection.Callback = object : MediaProjection.Callback() {
        override fun onStop() {
            stopAll()
        }
    }

    fun releaseDisplaysFor(surface: Surface) {
        assertMainThread(Thread.currentThread())
        virtualDisplays.removeIf {
            if (it.surface == surface) {
                runCatching { it.release() }
                return@removeIf true
            } else {
                return@removeIf false
            }
        }
    }
}
