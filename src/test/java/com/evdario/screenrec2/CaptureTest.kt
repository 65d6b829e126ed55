/*
 * Drives the capture action through the Controller's notification and checks what lands in the
 * pictures folder. One test captures once per format, checking each file's leading bytes and that
 * the last image holds only screen pixels at display width; the other points storage somewhere
 * unwritable and expects Setup on its storage section with no file written. A media provider is
 * registered before each test.
 */
package com.evdario.screenrec2

import android.graphics.BitmapFactory
import android.os.Looper
import android.text.format.DateFormat
import app.capture.ImageFormats
import app.capture.action.Action
import app.prefs.CapturePreference
import app.prefs.StoragePreference
import com.evdario.screenrec2.json.JCapture1
import com.evdario.screenrec2.json.JStorage
import com.evdario.screenrec2.setup.SetupStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.MediaStoreProvider
import java.io.File
import java.time.Duration

class CaptureTest : AppTest() {
    /**
     * Where the test looks for captured files.
     */
    private val folder get() = File(Host.context.cacheDir, "media-store/Pictures/ScreenRecorder")

    @Before
    fun registerMediaStore() {
        // Answers the "media" authority so the app's media inserts reach a provider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    @Test
    fun captureWritesTheScreenInTheSlotsFormatThenReturnsToStandby() {
        // Accepts the capture prompt, so a Controller runs and shows its notification.
        val controller = Host.launch()!!
        val texts = { Host.texts(Host.notification(controller)).first() }
        var file: File? = null
        // Each pair is a format and its file's first bytes in hex: JPEG begins ffd8, PNG 89504e47.
        for ((format, magic) in listOf(ImageFormats.JPEG to "ffd8", ImageFormats.PNG to "89504e47")) {
            file?.delete() // a second capture within the same second takes the same name
            // Slot 0 takes the format under test before each capture.
            CapturePreference[0] = JCapture1(format)
            Host.send(Action.Capture)
            assertEquals("Getting ready…", texts())
            val before = System.currentTimeMillis()
            // Moves the main clock 1.5 s on, past the getting-ready wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
            // Names carry the second of the capture, so every second from before the wait to a
            // second past now is listed; e.g. before 10_000_500 and now 10_002_000 give
            // 10_000_500, 10_001_500 and 10_002_500, three names.
            val names = (before..System.currentTimeMillis() + 999 step 1000).map { DateFormat.format("yyyyMMdd_HHmmss", it).toString() }
            assertEquals("Taking a screenshot…", texts())
            // The display posts the screen at its next refresh; the image is encoded off the main
            // thread, which hears the end later.
            val end = System.nanoTime() + 10_000_000_000
            // Polls for up to 10 s of real time, letting the encoding thread work and the main
            // looper advance, until the notification shows the slot's name again.
            while (texts() != "setting 1" && System.nanoTime() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
            assertEquals("setting 1", texts())
            // single fails if no file, or more than one, carries a listed name.
            file = folder.listFiles()!!.single { it.name in names }
            // Takes magic.length / 2 bytes, two hex digits each: 4 bytes for PNG.
            val head = file.readBytes().take(magic.length / 2).joinToString("") { "%02x".format(it) }
            assertEquals(magic, head)
        }
        // Every pixel is the screen's, none from the padding past each row.
        val bitmap = BitmapFactory.decodeFile(file!!.path)
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // Display width means the row padding was cropped off.
        assertEquals(Host.context.resources.displayMetrics.widthPixels, bitmap.width)
        // Every pixel equals the first, so none came from padding.
        assertEquals(setOf(pixels[0]), pixels.toSet())
        // The alpha byte is fully opaque.
        assertEquals(0xFF, pixels[0] ushr 24)
    }

    @Test
    fun unwritableStorageOpensSetupOnStorageAndLeavesNoFile() {
        Host.launch()!!
        // Points slot 0's storage at a tree that nothing in the test serves, so the output cannot
        // be created.
        StoragePreference[0] = JStorage("content://com.android.externalstorage.documents/tree/primary%3AGone")
        Host.send(Action.Capture)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // The failed capture must have started Setup as the next activity.
        val setup = shadowOf(Host.context as android.app.Application).nextStartedActivity
        assertEquals(Setup::class.java.name, setup.component!!.className)
        assertEquals(0, setup.getIntExtra("index", -1))
        // Only the storage section is shown, the set ActionRegistry.placeholder holds.
        assertEquals(hashSetOf(SetupStorage::class.java), setup.getSerializableExtra("items"))
        // listFiles is null if the folder was never made, which also counts as no file.
        assertTrue(folder.listFiles().isNullOrEmpty())
    }
}
