package app.util

import android.graphics.Point
import android.media.CamcorderProfile
import android.media.MediaFormat
import android.util.DisplayMetrics
import android.view.Display

/** The display's real size in pixels. */
fun displaySize(display: Display): Point = Point().also { display.getRealSize(it) }

val Display.displaySize: Point get() = displaySize(this)

/** The display's real metrics. */
fun displayMetrics(display: Display): DisplayMetrics = DisplayMetrics().also { display.getRealMetrics(it) }

val Display.displayMetrics: DisplayMetrics get() = displayMetrics(this)

/**
 * Turns a [width] x [height] frame box to the display's orientation and shrinks it to the display's
 * aspect ratio, keeping both sizes even.
 */
private fun fitToDisplay(width: Int, height: Int, display: Display): Point {
    val size = displaySize(display)
    var w = width
    var h = height
    if ((size.x > size.y) != (w > h)) {
        w = height
        h = width
    }
    if (w.toLong() * size.y > h.toLong() * size.x) {
        w = (h.toLong() * size.x / size.y).toInt()
    } else {
        h = (w.toLong() * size.y / size.x).toInt()
    }
    return Point(w and 1.inv(), h and 1.inv())
}

/** Fits the profile's frame box to the display. */
fun fitProfile(profile: CamcorderProfile, display: Display) {
    val fit = fitToDisplay(profile.videoFrameWidth, profile.videoFrameHeight, display)
    profile.videoFrameWidth = fit.x
    profile.videoFrameHeight = fit.y
}

/** Fits the format's frame box to the display; a format without one is left as it is. */
fun applyDisplay(format: MediaFormat, display: Display) {
    if (!format.containsKey(MediaFormat.KEY_WIDTH) || !format.containsKey(MediaFormat.KEY_HEIGHT)) return
    val fit = fitToDisplay(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT), display)
    format.setInteger(MediaFormat.KEY_WIDTH, fit.x)
    format.setInteger(MediaFormat.KEY_HEIGHT, fit.y)
}
