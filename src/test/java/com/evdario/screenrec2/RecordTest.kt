/*
 * Drives the recording service end to end under Robolectric. Each test launches the service
 * through Host and sets slot 0's preferences. It then sends Start, Pause and Stop actions and
 * checks two things: the notification's text lines, and the files the MediaStore stub lists. The
 * main looper is advanced by hand with idleFor, so recorded time is the test clock and not wall
 * time. The setup order matters. The accelerometer is registered, Host.device and Host.encoders
 * run and the media provider is installed before any test launches the service.
 */
package com.evdario.screenrec2

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Looper
import android.provider.MediaStore
import androidx.core.app.NotificationCompat
import app.capture.action.Action
import app.capture3.ProjectionManager
import app.prefs.AudioPreference
import app.prefs.RecordPreference
import app.prefs.ShakePreference
import app.prefs.StoragePreference
import app.prefs.TypePreference
import app.recorder.session.RecorderController
import com.evdario.screenrec2.json.JAudio1
import com.evdario.screenrec2.json.JRecord1
import com.evdario.screenrec2.json.JShake
import com.evdario.screenrec2.json.JStorage
import com.evdario.screenrec2.setup.SetupStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.SensorBuilder
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowSensorManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.MediaStoreProvider
import stubs.ShadowSurfaceImage
import java.io.File
import java.time.Duration

/**
 * The Host's device with AVC and AAC encoders and an accelerometer; the app is made on first use,
 * so App finds the accelerometer as on a phone.
 */
@LazyApplication(LazyLoad.ON)
// The recorders, their stopwatch and the muxer's pause offset read System.nanoTime, which follows
// the test clock once instrumented.
@Config(instrumentedPackages = ["app.capture2", "app.recorder.session", "app.recorder.core.session.encode"])
class RecordTest : AppTest() {
    /**
     * Kept as a field so the shake test builds its sensor event from the same Sensor object that
     * device() handed to the sensor manager.
     */
    private val accelerometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build()
    /**
     * Set by launch() or by a direct Host.launch call. The notification helpers read it, so using
     * them before a launch throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: ServiceController<Controller>

    @Before
    fun device() {
        // Registered before anything touches the lazily made app, so the app finds this sensor on
        // its first lookup, as the class comment requires.
        ShadowSensorManager().addSensor(accelerometer)
        Host.device()
        // Puts the MediaStore stub under the "media" authority; videos() queries it to find the
        // recordings.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        Host.encoders()
    }

    /** Taps Record and lets the mute delay pass. */
    private fun record(type: Int) {
        // Slot 0's type picks the recorder the tests exercise. Type 2 is the one whose session
        // holds the MediaRecorder field that two tests read by reflection.
        TypePreference[0] = type
        Host.send(Action.Start)
        // The shown time does not include this 1.5 s. After record(), an idle of 2 s shows as
        // 00:02 and one of 5 s as 00:05.
        idleFor(1_500)
    }

    /**
     * Advances the paused main looper by ms of fake time, running every message that falls due in
     * that span. The instrumented packages read this same clock.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Starts the app with the slot's sound off (0) or from [audio]. */
    private fun launch(audio: Int = 0) {
        // Written before Host.launch so the service starts with this audio source in slot 0.
        AudioPreference[0] = JAudio1(audio)
        controller = Host.launch()!!
    }

    /**
     * The notification's lines as Host extracts them. The first is the state, "Recording" or
     * "Paused", or the slot name "setting 1" in standby.
     */
    private fun texts() = Host.texts(Host.notification(controller))

    /**
     * EXTRA_TEXT of the notification, which the tests compare to the mm:ss elapsed time. It is
     * null if the extra is missing.
     */
    private fun elapsed() = Host.notification(controller).extras.getCharSequence(NotificationCompat.EXTRA_TEXT)?.toString()

    /**
     * Returns the _data path of each row in the primary external video collection, in cursor
     * order. The tests take last() as the newest recording, and use() closes the cursor.
     */
    private fun videos(): List<File> = Host.context.contentResolver.query(
        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), arrayOf("_data"), null, null, null
    )!!.use { c -> generateSequence { if (c.moveToNext()) File(c.getString(0)) else null }.toList() }

    /** How much of the file is video samples (the screen's picture) and audio samples (the tone), in 4-byte words. */
    private fun samples(file: File): Pair<Int, Int> {
        // A trailing chunk shorter than 4 bytes still counts as one word, on the audio side.
        val words = file.readBytes().asList().chunked(4)
        // Only words equal to the stub's screen pixel count as video. Every other word, container
        // bytes included, lands in the second count.
        val video = words.count { it == ShadowSurfaceImage.SCREEN_RGBA.asList() }
        return video to words.size - video
    }

    @Test
    fun theDefaultSlotRecordsTheScreenWithPlaybackAudio() {
        // Launched without launch(), so the audio preference keeps its default, which the third
        // line shows as Playback audio.
        controller = Host.launch()!!
        record(1)
        idleFor(2_000)
        assertEquals(listOf("Recording", "720 × 1056", "Playback audio") to "00:02", texts().take(3) to elapsed())
        Host.send(Action.Stop)
        // After Stop the first line returns to the slot name, meaning standby.
        assertEquals("setting 1", texts().first())
        // single() also asserts that exactly one video was written.
        val (video, audio) = samples(videos().single())
        assertTrue("video $video, audio $audio", video > 0 && audio > 0)
    }

    @Test
    fun typeOneSamplesGrowWithTheTimeAndNotInAPause() {
        launch()
        // The same timing checks run once with sound off (0) and once with the microphone.
        for (audio in listOf(0, MediaRecorder.AudioSource.MIC)) {
            AudioPreference[0] = JAudio1(audio)
            record(1)
            idleFor(2_000)
            Host.send(Action.Stop)
            // The 2-second recording is the baseline the longer one is measured against.
            val (shortVideo, shortSound) = samples(videos().last())
            // Six seconds with a pause of five in the middle: nothing is written while paused.
            record(1)
            idleFor(3_000)
            Host.send(Action.Pause)
            // The file is looked up while paused and read again after Stop. The Start below
            // resumes into this same file, so its samples cover both halves.
            val file = videos().last()
            val paused = file.length()
            idleFor(5_000)
            // Five seconds of paused time must not add a single byte.
            assertEquals(paused, file.length())
            record(1)
            idleFor(3_000)
            Host.send(Action.Stop)
            // Three times the samples of two seconds (the sound may keep its last tenth of a second).
            val (video, sound) = samples(file)
            // 3 s before the pause plus 3 s after it make 6 s, three times the 2-s baseline, so
            // the video words must be exactly 3 × shortVideo.
            assertEquals(3 * shortVideo, video)
            // With sound on, the audio count must fall in 2×base+1 .. 3×base+base/10; a base of
            // 100 gives 201..310. With sound off the count must fall outside that range.
            assertEquals(audio != 0, sound in 2 * shortSound + 1..3 * shortSound + shortSound / 10)
        }
    }

    @Test
    fun typeTwoRecordsWithTheProfilesSettings() {
        launch(MediaRecorder.AudioSource.MIC)
        record(2)
        assertEquals(listOf("Recording", "720 × 1056", "Microphone"), texts().take(3))
        // Reads the session's private recorder by reflection and takes its shadow, which holds the
        // values the session set on it.
        val recorder = shadowOf(ReflectionHelpers.getField<MediaRecorder>(RecorderController.session, "recorder"))
        assertEquals(
            listOf(720, 1056, 30, 4_000_000, MediaRecorder.VideoSource.SURFACE, MediaRecorder.VideoEncoder.H264,
                MediaRecorder.AudioSource.MIC, MediaRecorder.AudioEncoder.AAC, 128_000, 2, 44_100),
            recorder.run { listOf(videoWidth, videoHeight, videoFrameRate, videoEncodingBitRate, videoSource, videoEncoder,
                audioSource, audioEncoder, audioEncodingBitRate, audioChannels, audioSamplingRate) })
        Host.send(Action.Stop)
        assertEquals("setting 1", texts().first())
        // The recording's file must still exist after Stop.
        assertEquals(listOf(true), videos().map { it.exists() })
    }

    @Test
    fun pauseFreezesTheTimeAndRecordGoesOnWithoutThePause() {
        launch()
        // The same pause scenario runs for both recorder types.
        for (type in listOf(1, 2)) {
            record(type)
            idleFor(5_000)
            Host.send(Action.Pause)
            assertEquals("Paused" to "00:05", texts().first() to elapsed())
            idleFor(10_000)
            record(type)
            idleFor(3_000)
            // The 10-s pause is left out of the time: 5 + 3 = 8 s, shown as 00:08.
            assertEquals("Recording" to "00:08", texts().first() to elapsed())
            Host.send(Action.Stop)
        }
    }

    @Test
    fun aShakePausesOnlyWithAShakePeriod() {
        launch()
        val sensors = shadowOf(Host.context.getSystemService(SensorManager::class.java))
        // Each pair is a shake period and the expected state. A real sensor delay pauses on a
        // shake, while -1 leaves the recording running.
        for ((period, state) in listOf(SensorManager.SENSOR_DELAY_NORMAL to "Paused", -1 to "Recording")) {
            ShakePreference.INSTANCE.set(JShake(period))
            record(2)
            // A reading of 30 on the z axis goes to every registered listener; only with a period
            // set does it pause the recording.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 30f)).build())
            Host.idle()
            assertEquals(state, texts().first())
            Host.send(Action.Stop)
        }
    }

    @Test
    fun screenOffOrTheProjectionsEndStopsTheRecording() {
        launch()
        record(1)
        // A screen-off broadcast reaches the running service and ends the recording, so the slot
        // name returns.
        Host.context.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        Host.idle()
        assertEquals("setting 1", texts().first())
        record(2)
        // Ends the projection directly, as the system would. The session must become null and the
        // service must stop itself.
        ProjectionManager.projection!!.stop()
        Host.idle()
        assertEquals(null to true, RecorderController.session to shadowOf(controller.get()).isStoppedBySelf)
        // Both the type 1 and the type 2 recordings stay on disk.
        assertEquals(listOf(true, true), videos().map { it.exists() })
    }

    @Test
    fun theRecordersOwnEndReturnsToStandbyWithTheErrorToast() {
        launch()
        record(2)
        // The platform reports a failure to the listener the recorder set on its MediaRecorder.
        val recorder = ReflectionHelpers.getField<MediaRecorder>(RecorderController.session, "recorder")
        // Calls the error listener that the session registered, with MEDIA_RECORDER_ERROR_UNKNOWN
        // and extra 0.
        shadowOf(recorder).errorListener.onError(recorder, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0)
        Host.idle()
        assertEquals("setting 1", texts().first())
        assertEquals(Host.context.getString(R.string.controller_record_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun startFailures() {
        launch(MediaRecorder.AudioSource.MIC)
        // A storage tree that is gone opens Setup on the storage section.
        StoragePreference[0] = JStorage("content://com.android.externalstorage.documents/tree/1234-5678%3A")
        // Start does not record here. The next started activity must be Setup, with an items extra
        // naming only SetupStorage.
        record(1)
        val setup = shadowOf(Host.app).nextStartedActivity
        assertEquals(Setup::class.java.name to hashSetOf(SetupStorage::class.java), setup.component!!.className to setup.getSerializableExtra("items"))
        // A profile whose sound no encoder here takes: a toast, and the new file is gone.
        StoragePreference[0] = null
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
            0, CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
            1_000_000, 30, 720, 480, MediaRecorder.AudioEncoder.AMR_NB, 12_200, 8_000, 1))
        // Slot 0 now asks for the 480p profile just added.
        RecordPreference[0] = JRecord1(CamcorderProfile.QUALITY_480P)
        record(1)
        assertEquals(Host.context.getString(R.string.controller_standby_error), ShadowToast.getTextOfLatestToast())
        // No row is left in the media store, so the file opened for the failed start was removed.
        assertEquals(listOf<File>(), videos())
        assertEquals("setting 1", texts().first())
    }
}
