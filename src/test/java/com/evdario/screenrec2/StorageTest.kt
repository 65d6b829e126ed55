/*
 * Tests where Setup stores output and how its gallery reads it back. It covers choosing a
 * MediaStore volume or a document tree, listing, sharing and deleting files, and a tree slot used
 * by real captures and recordings. Every test starts from the same devices: the MediaStore stub
 * under "media", plus two removable volumes, one with a filesystem uuid and one without. Loading
 * runs on background threads, so waitFor alternates main-looper idling with real sleeps. Checks
 * read what is on screen by walking the view tree.
 */
package com.evdario.screenrec2

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.capture.ImageFormats
import app.capture.action.Action
import app.prefs.CapturePreference
import app.prefs.StoragePreference
import app.prefs.TypePreference
import com.evdario.screenrec2.json.JCapture1
import com.evdario.screenrec2.json.JStorage
import com.evdario.screenrec2.setup.SetupStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.StorageVolumeBuilder
import stubs.ExternalStorageProvider
import stubs.MediaStoreProvider
import java.io.File
import java.time.Duration

class StorageTest : AppTest() {
    /**
     * A mounted, removable, non-primary volume at /storage/<id>; uuid may be null.
     */
    private fun volume(id: String, name: String, uuid: String?) =
        StorageVolumeBuilder(id, File("/storage/$id"), name, Process.myUserHandle(), "mounted")
            .setIsPrimary(false).setIsRemovable(true).setFsUuid(uuid).build()

    private var activity: ActivityController<Setup>? = null

    @Before
    fun devices() {
        Host.device()
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // MediaStore names the SD card by its uuid; the USB drive has none, so it takes the folder picker.
        shadowOf(Host.context.getSystemService(StorageManager::class.java)).apply {
            addStorageVolume(volume("sd", "SD card", "ABCD-1234"))
            addStorageVolume(volume("usb", "USB drive", null))
        }
    }

    @After
    fun closeSetup() {
        // Takes the activity through pause, stop and destroy so its loaders and observers end with
        // the test.
        activity?.pause()?.stop()?.destroy()
    }

    /** Opens Setup on slot 0 as Setup.launch starts it. */
    private fun openSetup(): Setup {
        Setup.launch(Host.context, 0)
        activity = Robolectric.buildActivity(Setup::class.java, shadowOf(Host.app).nextStartedActivity).setup()
        return activity!!.get()
    }

    /** Lets the main thread and the loaders' threads run until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // A real-time limit, because the loaders run on real threads that fake-clock idling alone
        // does not finish.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            // Each round runs 50 ms of main-looper time for posted results, then sleeps 10 ms to
            // let the background threads run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // Fails the test if the condition never held within five seconds.
        assertTrue(done())
    }

    /**
     * Depth-first list of root and all its descendants, with root first.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * Only visible TextViews, in tree order, so the asserts see what a user sees.
     */
    private fun texts(root: View) = views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * The first TextView with exactly this text, then its nearest ancestor with id card. Throws if
     * either is missing.
     */
    private fun row(activity: Activity, text: String) =
        views(activity.window.decorView).first { it is TextView && it.text == text }.let { v ->
            generateSequence(v) { it.parent as? View }.first { it.id == R.id.card }
        }

    @Test
    fun choosingAMediaStoreVolumeStoresIt() {
        val setup = openSetup()
        setup.findViewById<View>(R.id.view_change).performClick()
        Host.idle()
        // The default primary volume is marked active.
        assertTrue(row(setup, "Internal shared storage").findViewById<View>(R.id.active).isActivated)
        row(setup, "SD card").performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The uuid ABCD-1234 appears lowercased in the stored URI as abcd-1234.
        assertEquals("content://media/abcd-1234/file", StoragePreference[0].uri)
        assertTrue(texts(setup.window.decorView).contains("SD card: /(Movies|Pictures)/ScreenRecorder"))
    }

    @Test
    fun aTreePickedOnAnotherVolumeIsRefused() {
        val setup = openSetup()
        setup.findViewById<View>(R.id.view_change).performClick()
        Host.idle()
        row(setup, "USB drive").performClick()
        Host.idle()
        // Takes the folder picker's launch and answers it below with a tree on the SD card's
        // volume.
        val picker = shadowOf(setup).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.action)
        val tree = Uri.parse("content://com.android.externalstorage.documents/tree/ABCD-1234%3A")
        // A tree on a different volume from the picked one is refused: the error text shows and
        // the primary files URI stays stored.
        shadowOf(setup).receiveResult(picker, Activity.RESULT_OK, Intent().setData(tree))
        Host.idle()
        assertTrue(texts(setup.window.decorView).contains(setup.getString(R.string.storage_error)))
        assertEquals(MediaStore.Files.getContentUri("external_primary").toString(), StoragePreference[0].uri)
    }

    /**
     * Adds a PNG row in the given folder with that date_added and returns the row's URI.
     */
    private fun insert(name: String, added: Long, folder: String = "Pictures/ScreenRecorder/") =
        Host.context.contentResolver.insert(MediaStore.Files.getContentUri("external_primary"), ContentValues().apply {
            put("relative_path", folder); put("_display_name", name); put("mime_type", "image/png"); put("date_added", added)
        })!!

    /** The gallery strip's rows, each tapped as a user would: the files the viewers open, in order. */
    private fun opened(setup: Setup): List<Uri?> {
        val list = setup.findViewById<RecyclerView>(R.id.view_list)
        // Clicks each bound row in order and keeps the data of the ACTION_VIEW it started, or null
        // when something else started.
        return (0 until list.childCount).map {
            list.getChildAt(it).performClick()
            shadowOf(setup).nextStartedActivity.takeIf { it.action == Intent.ACTION_VIEW }?.data
        }
    }

    private fun count(setup: Setup) = setup.findViewById<RecyclerView>(R.id.view_list).childCount

    @Test
    fun theGalleryListsTheFolderNewestFirstAndReloadsOnChange() {
        // Two rows in the app's folder and one elsewhere: only the first two are listed, newest
        // date_added first.
        val old = insert("old.png", 1000)
        val new = insert("new.png", 2000)
        insert("other.png", 3000, folder = "Pictures/Other/")
        val setup = openSetup()
        waitFor { count(setup) == 2 }
        assertEquals(listOf(new, old), opened(setup))
        // A new row must reach the open list through the change notification, without reopening.
        val newest = insert("newest.png", 4000)
        waitFor { count(setup) == 3 }
        assertEquals(listOf(newest, new, old), opened(setup))
    }

    /** Long-presses the gallery's first row and picks [item] from the menu that opens. */
    private fun pick(setup: Setup, item: Int) {
        // Row 0 is the newest. In these tests, menu item 0 shares and item 1 deletes.
        setup.findViewById<RecyclerView>(R.id.view_list).getChildAt(0).performLongClick()
        (shadowOf(Host.app).latestPopupWindow.contentView as ListView).performItemClick(null, item, 0)
        Host.idle()
    }

    @Test
    fun shareSendsTheFileThroughAChooser() {
        val uri = insert("shared.png", 1000)
        val setup = openSetup()
        waitFor { count(setup) == 1 }
        pick(setup, 0)
        val chooser = shadowOf(setup).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps an ACTION_SEND with the row's MIME type and URI.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "image/png", uri), listOf(send.action, send.type, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)))
    }

    @Test
    fun aDeleteRemovesTheFileAndClosesAndAFailingOneShowsTheError() {
        val kept = insert("kept.png", 1000)
        insert("gone.png", 2000)
        val setup = openSetup()
        waitFor { count(setup) == 2 }
        // Deletes row 0, gone.png, the newer of the two.
        pick(setup, 1)
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Delete this file?", "Yes", "No"), texts(dialog.window!!.decorView))
        dialog.findViewById<View>(R.id.view_positive).performClick()
        Host.idle()
        // The busy view shows while the delete runs.
        assertTrue(dialog.findViewById<View>(R.id.view_busy).isShown)
        waitFor { !dialog.isShowing }
        // The stub keeps its files under cacheDir/media-store, so the file itself must be gone
        // too.
        assertFalse(File(Host.context.cacheDir, "media-store/Pictures/ScreenRecorder/gone.png").exists())
        waitFor { count(setup) == 1 }

        // the file goes away while the dialog asks
        pick(setup, 1)
        dialog = ShadowDialog.getLatestDialog()
        Host.context.contentResolver.delete(kept, null, null)
        dialog.findViewById<View>(R.id.view_positive).performClick()
        waitFor { texts(dialog.window!!.decorView).contains("The file could not be deleted.") }
        assertEquals(listOf("The file could not be deleted.", "Close"), texts(dialog.window!!.decorView))
        dialog.findViewById<View>(R.id.view_negative).performClick()
        Host.idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aTreeSlotKeepsCapturesAndRecordingsInItsAppFolderAndItsGalleriesServeThem() {
        // Files on the primary volume live under cacheDir/external-storage/primary, where the
        // folder below is made.
        ExternalStorageProvider.register()
        Host.encoders()
        val folder = File(Host.context.cacheDir, "external-storage/primary/Movies/ScreenRecorder").apply { parentFile!!.mkdirs() }
        // The slot as the Android 10 folder pick leaves it.
        val tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMovies")
        StoragePreference[0] = JStorage(tree.toString())
        // Grants the persisted read and write permission on the tree.
        Host.context.contentResolver.takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val controller = Host.launch()!!
        val state = { Host.texts(Host.notification(controller)).first() }
        CapturePreference[0] = JCapture1(ImageFormats.PNG)
        Host.send(Action.Capture)
        // A finished capture returns the state line to the slot name.
        waitFor { state() == "setting 1" }
        for (type in listOf(1, 2)) {
            TypePreference[0] = type
            Host.send(Action.Start)
            waitFor { state() == "Recording" }
            Host.send(Action.Stop)
        }
        // Sorted by extension: the two mp4 recordings, then the png. sortedBy is stable, so the
        // mp4s keep their listFiles order.
        val files = folder.listFiles()!!.sortedBy { it.extension }
        assertEquals(listOf("mp4", "mp4", "png"), files.map { it.extension })
        // The capture's first four bytes must match the expected signature.
        assertEquals("89504e47", files[2].readBytes().take(4).joinToString("") { "%02x".format(it) })
        // Modification times are set 1,000,000 ms apart in sorted order, so the png is newest and
        // the gallery lists files in reverse.
        files.forEachIndexed { i, file -> file.setLastModified(1_000_000L * (i + 1)) }
        // Newest-first document URIs, built from the tree and each file's path under
        // primary:Movies/ScreenRecorder.
        val uris = files.reversed().map { DocumentsContract.buildDocumentUriUsingTree(tree, "primary:Movies/ScreenRecorder/${it.name}") }

        val setup = openSetup()
        assertTrue(texts(setup.window.decorView).contains("Internal shared storage: /Movies/ScreenRecorder"))
        setup.findViewById<View>(R.id.view_open).performClick()
        val folderView = shadowOf(setup).nextStartedActivity
        // Open starts a view of the app folder's document, with read and write grants.
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, "primary:Movies/ScreenRecorder"), folderView.data)
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION, folderView.flags)
        waitFor { count(setup) == 3 }
        assertEquals(uris, opened(setup))
        val shared = { shadowOf(setup).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) }
        pick(setup, 0)
        assertEquals(uris[0], shared())
        // Deleting the newest row, the png, removes it from disk.
        pick(setup, 1)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.view_positive).performClick()
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(files[2].exists())

        // The Gallery screen loads the folder anew; a file gone while the dialog asks is not deleted.
        setup.findViewById<View>(R.id.view_more).performClick()
        Host.idle()
        waitFor { count(setup) == 2 }
        // The two mp4s are left, newest first.
        assertEquals(uris.drop(1), opened(setup))
        pick(setup, 0)
        assertEquals(uris[1], shared())
        pick(setup, 1)
        val dialog = ShadowDialog.getLatestDialog()
        // files[1] is the row the dialog asks about, so removing it now makes the confirmed delete
        // fail.
        files[1].delete()
        dialog.findViewById<View>(R.id.view_positive).performClick()
        waitFor { texts(dialog.window!!.decorView).contains("The file could not be deleted.") }

        // A tree on a volume that is not mounted opens Setup on storage.
        StoragePreference[0] = JStorage("content://com.android.externalstorage.documents/tree/1234-5678%3A")
        // Capture with this tree must open Setup with only the storage section.
        Host.send(Action.Capture)
        waitFor { shadowOf(Host.app).peekNextStartedActivity()?.component?.className == Setup::class.java.name }
        assertEquals(hashSetOf(SetupStorage::class.java), shadowOf(Host.app).nextStartedActivity.getSerializableExtra("items"))
    }
}
