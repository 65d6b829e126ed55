package com.evdario.screenrec2

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.CamcorderProfile
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.media.MediaRecorder
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.capture.action.Action
import app.capture3.ProjectionManager
import com.squareup.picasso.Picasso
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.StorageVolumeBuilder

/** Does the host's part for tests and the start: the user, the system UI and the service runner. */
object Host {
    val app: App get() = RuntimeEnvironment.getApplication() as App
    val context: Context get() = app
    private val controllers = mutableListOf<ServiceController<Controller>>()
    /** What escaped to the main thread; on a device it would have ended the app. */
    private val crashes = mutableListOf<Throwable>()

    /**
     * Records what escapes to the main thread during a test, which cleanUp reports.
     */
    fun watchCrashes() {
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
    }

    /**
     * The device the app runs on: a back camera with a 720p profile (H.264/AAC in MP4), a
     * microphone the app may record, and a mounted primary storage.
     */
    fun device() {
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", camera)
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(
            30, CamcorderProfile.QUALITY_720P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
            4_000_000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 128_000, 44_100, 2))
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(context.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", context.filesDir, "Internal shared storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build())
    }

    /** An AVC and an AAC encoder, each passing its input through. */
    fun encoders() {
        for ((format, profile, level) in listOf(
            Triple(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1920), CodecProfileLevel.AVCProfileHigh, CodecProfileLevel.AVCLevel52),
            Triple(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48_000, 2), CodecProfileLevel.AACObjectLC, 0))) {
            val mime = format.getString(MediaFormat.KEY_MIME)!!
            val caps = CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true).setMediaFormat(format)
                .setProfileLevels(arrayOf(CodecProfileLevel().also { it.profile = profile; it.level = level }))
            // Video encoders take their input from a surface (COLOR_FormatSurface).
            if (mime.startsWith("video/")) caps.setColorFormats(intArrayOf(0x7F000789))
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(mime).setIsEncoder(true).setCapabilities(caps.build()).build())
            ShadowMediaCodec.addEncoder(mime, ShadowMediaCodec.CodecConfig(4096, 4096) { input, output -> output.put(input) })
        }
    }

    /**
     * Robolectric keeps static state between the tests of one class, where a device would start a
     * new process: after each test, stop what the test left running and forget the image loader
     * its App installed (the next App, created before the next test, installs its own).
     */
    fun cleanUp() {
        ReflectionHelpers.setStaticField(Picasso::class.java, "singleton", null)
        controllers.forEach { runCatching { it.destroy() } }
        controllers.clear()
        ProjectionManager.stopAll()
        crashes.firstOrNull()?.let { crashes.clear(); throw AssertionError("the app crashed", it) }
    }

    /** Opens Launch and answers its capture prompt; returns the Controller it started, if any. */
    fun launch(accept: Boolean = true): ServiceController<Controller>? {
        val launch = Robolectric.buildActivity(Launch::class.java).setup().get()
        val prompt = shadowOf(launch).nextStartedActivityForResult
        shadowOf(launch).receiveResult(prompt.intent, if (accept) Activity.RESULT_OK else Activity.RESULT_CANCELED, if (accept) Intent() else null)
        return startedController()
    }

    /** Runs the Controller that the app asked for last, as the system would. */
    fun startedController(): ServiceController<Controller>? {
        val intent = shadowOf(app).nextStartedService ?: return null
        return Robolectric.buildService(Controller::class.java, intent).create().startCommand(0, 1).also { controllers += it }
    }

    fun notification(controller: ServiceController<Controller>): Notification =
        shadowOf(controller.get()).lastForegroundNotification

    /** The texts a user reads in the notification's custom view. */
    fun texts(notification: Notification): List<String> {
        val view = notification.contentView.apply(context, FrameLayout(context))
        val texts = mutableListOf<String>()
        fun collect(v: android.view.View) {
            if (v is TextView && v.text.isNotEmpty()) texts += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(view)
        return texts
    }

    /** Taps a notification action, as the system UI would, and lets the main thread run. */
    fun send(action: Action) {
        action.createBroadcast(context).send()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
