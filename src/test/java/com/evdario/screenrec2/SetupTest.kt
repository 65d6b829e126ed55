/*
 * Tests the Setup activity. Each test opens it with the intent Setup.launch sends, then taps views
 * inside the section fragments, picks popup rows or answers permission requests. It then checks
 * the stored slot preferences and the views that show them. Host.idle follows each interaction so
 * fragment transactions, navigation and LiveData updates land before the asserts. Views are
 * reached through the fragment tree: the fragment in R.id.setup, its primary navigation fragment,
 * then a section by id.
 */
package com.evdario.screenrec2

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.capture.ImageFormats
import app.capture.action.Action
import app.capture3.ProjectionManager
import app.monitor.ShakeMonitor
import app.permission.AudioPermissionChecker
import app.prefs.AudioPreference
import app.prefs.CapturePreference
import app.prefs.ClampedIntPreference
import app.prefs.RecordPreference
import app.prefs.ShakePreference
import app.prefs.TypePreference
import com.evdario.screenrec2.json.JRecord1
import com.evdario.screenrec2.json.JShake
import com.evdario.screenrec2.setup.SetupCapture1
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.SensorBuilder

class SetupTest : AppTest() {
    /**
     * Replaced by each open(). A test that opens twice closes the first controller itself.
     */
    private lateinit var controller: ActivityController<Setup>
    private val setup get() = controller.get()
    /**
     * Application shadow, used for started activities, the latest popup window and granting
     * permissions.
     */
    private val app get() = shadowOf(Host.context as Application)

    /** Opens Setup as Setup.launch asks for it. */
    private fun open(index: Int = 0, items: Set<Class<*>>? = null) {
        // Setup.launch only starts an activity. The test takes that intent from the shadow and
        // builds Setup from it, so the extras arrive exactly as the app writes them.
        Setup.launch(Host.context, index, items)
        controller = Robolectric.buildActivity(Setup::class.java, app.nextStartedActivity).setup()
        Host.idle()
    }

    @After
    fun close() { if (::controller.isInitialized) controller.close() }

    /**
     * The primary navigation fragment under the host in R.id.setup. When it is a new instance, the
     * start screen was rebuilt.
     */
    private val home: Fragment get() = setup.supportFragmentManager.findFragmentById(R.id.setup)!!.childFragmentManager.primaryNavigationFragment!!
    /**
     * Throws NullPointerException if the section is absent or has no view yet.
     */
    private fun section(id: Int) = home.childFragmentManager.findFragmentById(id)!!.requireView()
    private fun <T : View> view(section: Int, id: Int): T = section(section).findViewById(id)
    /**
     * Id of the current navigation destination: R.id.home, R.id.profile or R.id.web in these
     * tests.
     */
    private fun destination() = Navigation.findNavController(setup, R.id.setup).currentDestination!!.id
    /**
     * Idles after the click so the click's effects have run before the caller asserts.
     */
    private fun tap(section: Int, id: Int) = view<View>(section, id).performClick().also { Host.idle() }

    /** The rows of the popup menu on screen, and a tap on the one titled [title]. */
    private fun popup() = app.latestPopupWindow.contentView as ListView
    /**
     * Titles of the shown menu rows, read from the adapter as MenuItems in menu order.
     */
    private fun titles() = popup().let { list -> (0 until list.count).map { (list.adapter.getItem(it) as MenuItem).title.toString() } }
    private fun pick(title: String) = popup().performItemClick(null, titles().indexOf(title), 0).also { Host.idle() }

    /** Answers the permission request as the system does after the user's choice. */
    private fun answer(granted: Boolean) {
        // The last permission request the activity made, so answer() must follow a tap that
        // requests one.
        val request = shadowOf(setup).lastRequestedPermission
        // Granted at the app level first, so later permission checks agree with the result
        // delivered below.
        if (granted) app.grantPermissions(*request.requestedPermissions)
        // One grant or deny code per requested permission, delivered as the system would.
        setup.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        Host.idle()
    }

    @Test
    fun titleNamesTheSlotAndTypeMenuRebuildsTheStart() {
        // Index 1 is the second slot, so the title reads setting 2.
        open(1)
        assertEquals("setting 2", setup.supportActionBar!!.title.toString())
        val before = home
        // Choosing type 2 from the options menu writes only slot 1's type; slot 0 keeps its
        // default of 1.
        assertTrue(shadowOf(setup).clickMenuItem(R.id.type2))
        Host.idle()
        assertEquals(2, TypePreference.get(1))
        assertEquals(1, TypePreference.get(0))
        // The start fragment was replaced, and navigation is back on home.
        assertNotSame(before, home)
        assertEquals(R.id.home, destination())
    }

    @Test
    fun backOnTheStartReopensLaunchAndSlotChangeCloses() {
        open()
        // Back on the start screen starts Launch with FLAG_ACTIVITY_CLEAR_TASK set.
        setup.onBackPressed()
        val launch = app.nextStartedActivity
        assertEquals(Launch::class.java.name, launch.component!!.className)
        assertTrue(launch.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        controller.close()
        open(1)
        // Changing the stored slot index while Setup shows slot 1 finishes the activity.
        ClampedIntPreference.INSTANCE.set(1)
        Host.idle()
        assertTrue(setup.isFinishing)
    }

    @Test
    fun theMuteNotificationAndTheProjectionsEndClose() {
        // The service must run so that the Capture action reaches it.
        Host.launch()!!
        open()
        Host.send(Action.Capture)
        assertTrue(setup.isFinishing)
        controller.close()
        open()
        ProjectionManager.stopAll()
        Host.idle()
        assertTrue(setup.isFinishing)
    }

    @Test
    fun profileTapStoresTheQualityOfTheSlot() {
        // A back-facing camera 0, so there is a camera whose profiles can be listed.
        shadowOf(Host.context.getSystemService(CameraManager::class.java)).addCamera("0",
            ShadowCameraCharacteristics.newCameraCharacteristics().also { shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK) })
        // Two profiles for camera 0: 720p at 1280 × 720 and 480p at 720 × 480. Both are H.264 at
        // 8,000,000 bit/s and 30 fps with AAC.
        for ((quality, width, height) in listOf(Triple(CamcorderProfile.QUALITY_720P, 1280, 720), Triple(CamcorderProfile.QUALITY_480P, 720, 480)))
            ShadowCamcorderProfile.addProfile(0, quality, ShadowCamcorderProfile.createProfile(30, quality, MediaRecorder.OutputFormat.MPEG_4,
                MediaRecorder.VideoEncoder.H264, 8_000_000, 30, width, height, MediaRecorder.AudioEncoder.AAC, 128_000, 48_000, 2))
        open()
        assertEquals("720p", view<Button>(R.id.record, R.id.view_profile).text)
        tap(R.id.record, R.id.view_profile)
        assertEquals(R.id.profile, destination())
        val list = setup.findViewById<RecyclerView>(R.id.view_list)
        // The bound row named 480p. single() also fails when none or several rows match.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.name)?.text == "480p" }
        // 8,000,000 bit/s shows as 8000 kbps.
        assertEquals("Video: H.264, 720 × 480, 30 fps, 8000 kbps", row.findViewById<TextView>(R.id.video).text)
        row.performClick()
        Host.idle()
        // The tapped row's quality is stored in slot 0's record preference.
        assertEquals(JRecord1(CamcorderProfile.QUALITY_480P), RecordPreference.get(0))
        setup.onBackPressed()
        Host.idle()
        assertEquals("480p", view<Button>(R.id.record, R.id.view_profile).text)
        // The height 480 gives 480 × 704, in the same proportion as 720 × 1056 for 720p: 480 ×
        // 1056 / 720 = 704.
        assertEquals("480 × 704", view<TextView>(R.id.record, R.id.view_size).text)
    }

    @Test
    fun refusedAudioPermissionOffersTheAppSettings() {
        open()
        val outcomes = mutableListOf<Boolean>()
        // Records every value the checker's LiveData emits, with the test itself as lifecycle
        // owner.
        AudioPermissionChecker.instance.granted.observe(this) { outcomes += it }
        // The prompt row is visible while the permission is missing.
        assertEquals(View.VISIBLE, view<View>(R.id.audio, R.id.view_prompt).visibility)
        tap(R.id.audio, R.id.view_perm)
        answer(granted = false)
        assertEquals(listOf(false), outcomes)
        // The snackbar's action opens this app's details page in system settings.
        setup.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        val settings = app.nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + Host.context.packageName, settings.dataString)
    }

    @Test
    fun grantedAudioPermissionOffersTheModesAndStoresOne() {
        // Declares a microphone on the device before Setup opens.
        shadowOf(Host.context.packageManager).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true)
        open()
        val outcomes = mutableListOf<Boolean>()
        AudioPermissionChecker.instance.granted.observe(this) { outcomes += it }
        tap(R.id.audio, R.id.view_perm)
        answer(granted = true)
        assertEquals(listOf(true), outcomes)
        assertEquals(View.GONE, view<View>(R.id.audio, R.id.view_prompt).visibility)
        tap(R.id.audio, R.id.view_mode)
        // The three modes in menu order. Microphone stores mode 1, the same value as
        // MediaRecorder.AudioSource.MIC, which RecordTest passes for the microphone.
        assertEquals(listOf("Playback audio", "Microphone", "No audio"), titles())
        pick("Microphone")
        assertEquals(1, AudioPreference.get(0).mode)
        assertEquals("Microphone", view<Button>(R.id.audio, R.id.view_mode).text)
    }

    @Test
    fun formatMenuStoresTheFormatOfTheSlot() {
        // Opens slot 2 with only the SetupCapture1 section, so the record section is hidden.
        open(2, setOf(SetupCapture1::class.java))
        assertEquals(View.GONE, section(R.id.record).visibility)
        assertEquals(View.VISIBLE, section(R.id.capture).visibility)
        tap(R.id.capture, R.id.view_format)
        pick("PNG")
        // Only slot 2's format changes; slot 0 keeps JPEG.
        assertEquals(ImageFormats.PNG, CapturePreference.get(2).format)
        assertEquals(ImageFormats.JPEG, CapturePreference.get(0).format)
        assertEquals("PNG", view<Button>(R.id.capture, R.id.view_format).text)
    }

    @Test
    fun shakePeriodMenuStoresThePeriod() {
        // the accelerometer App finds on a device that has one
        ShakeMonitor.sensor = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build()
        open()
        tap(R.id.shake, R.id.view_period)
        pick("Low")
        // Low is stored as period 3.
        assertEquals(3, ShakePreference.INSTANCE.get().period)
        assertEquals("A strong shake pauses the recording.", view<TextView>(R.id.shake, R.id.view_guide).text)
        // The stop section's shake toggle is enabled only while a period is set.
        assertTrue(view<View>(R.id.stop, R.id.view_shake).isEnabled)
        tap(R.id.shake, R.id.view_period)
        pick("Off")
        assertFalse(view<View>(R.id.stop, R.id.view_shake).isEnabled)
    }

    @Test
    fun withoutShakeSensorThePeriodIsOff() {
        // A stored period of 3 is shown as Off, and disabled, when ShakeMonitor has no sensor.
        ShakePreference.INSTANCE.set(JShake(3))
        open()
        val period = view<Button>(R.id.shake, R.id.view_period)
        assertFalse(period.isEnabled)
        assertEquals("Off", period.text)
        assertFalse(view<View>(R.id.stop, R.id.view_shake).isEnabled)
    }

    @Test
    fun privacyOpensInWebUnderTheButtonTitle() {
        open()
        tap(R.id.about, R.id.view_privacy)
        // The privacy button opens the web destination, titled with the button's text.
        assertEquals(R.id.web, destination())
        assertEquals("Privacy policy", setup.supportActionBar!!.title.toString())
        assertEquals("https://example.com/privacy?hl=en", shadowOf(setup.findViewById<WebView>(R.id.view_web)).lastLoadedUrl)
        setup.onBackPressed()
        Host.idle()
        tap(R.id.about, R.id.view_attribution)
        // Back returns to the start screen, and the attribution button shows its text there.
        assertTrue(setup.findViewById<TextView>(R.id.view_text).text.startsWith("Open source software"))
    }

    @Test
    fun preferencesReadDefaultsKeepOtherSlotsAndClampTheSlot() {
        // The <package>_preferences file that the preference objects read from.
        val prefs = Host.context.getSharedPreferences(Host.context.packageName + "_preferences", 0)
        assertEquals(JRecord1(), RecordPreference.get(0))
        // Malformed JSON, the wrong JSON kind and the wrong value type each read back as the
        // defaults.
        prefs.edit().putString("record1", "{broken").putString("shake", "[]").putString("type", "{\"0\":\"x\"}").commit()
        assertEquals(JRecord1(), RecordPreference.get(0))
        assertEquals(JShake(), ShakePreference.INSTANCE.get())
        assertEquals(1, TypePreference.get(0))
        // Slots are stored independently: writing slot 2 leaves slot 0 at 5.
        RecordPreference.set(0, JRecord1(5))
        RecordPreference.set(2, JRecord1(4))
        assertEquals(JRecord1(5), RecordPreference.get(0))
        assertEquals(JRecord1(4), RecordPreference.get(2))
        ClampedIntPreference.INSTANCE.set(2)
        assertEquals(2, ClampedIntPreference.INSTANCE.get())
        // An out-of-range stored index of 7 reads as 0, and so does one set to -1.
        prefs.edit().putInt("index", 7).commit()
        assertEquals(0, ClampedIntPreference.INSTANCE.get())
        ClampedIntPreference.INSTANCE.set(-1)
        assertEquals(0, ClampedIntPreference.INSTANCE.get())
    }
}
