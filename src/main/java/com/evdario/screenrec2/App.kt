/*
 * Sets up process-wide shared objects once, when the application process is created and before any
 * activity or service runs. It installs the preferences file, creates two silent notification
 * channels, and hands system services and the application context to shared objects such as
 * ShakeMonitor, RecorderController and CaptureManager. It then builds the Picasso singleton with
 * two custom request handlers, configures ad test devices and starts a consent update.
 * Picasso.setSingletonInstance throws if a singleton already exists, and running it from
 * Application.onCreate means it runs once per process.
 */
package com.evdario.screenrec2

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.core.content.ContextCompat
import app.ads.ConsentManager
import app.ads.ConsentState
import app.ads.TestDeviceIds
import app.capture.CaptureManager
import app.capture3.ProjectionManager
import app.loader.MediaStoreThumbnailLoader
import app.loader.ThumbnailDiskLoader
import app.monitor.ShakeMonitor
import app.prefs.Preference
import app.recorder.session.DeniedStopHandler
import app.recorder.session.RecorderController
import app.util.assertMainThread
import com.google.ads.consent.ConsentInformation
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.squareup.picasso.Picasso

// App entry point.
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // The name packageName + "_preferences" is the same file that PreferenceManager uses for
        // default shared preferences, so both views share one store.
        Preference.pref = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
        // Both channels turn off badge, sound, vibration and lights and differ only in id, name
        // and importance. Android keeps the sound and importance a channel id was first created
        // with, so changing them here does not affect existing installs.
        ContextCompat.getSystemService(this, NotificationManager::class.java)!!.createNotificationChannels(
            listOf(
                NotificationChannel("front", getText(R.string.notify_channel_front), NotificationManager.IMPORTANCE_HIGH).apply {
                    setShowBadge(false)
                    setSound(null, null)
                    enableVibration(false)
                    enableLights(false)
                },
                NotificationChannel("back", getText(R.string.notify_channel_back), NotificationManager.IMPORTANCE_DEFAULT).apply {
                    setShowBadge(false)
                    setSound(null, null)
                    enableVibration(false)
                    enableLights(false)
                }
            )
        )

        // Accelerometer used by the shake monitor
        assertMainThread(Thread.currentThread())
        val sensorManager = getSystemService(SensorManager::class.java)
        ShakeMonitor.sensorManager = sensorManager
        // This stays null when the device has no accelerometer or the SensorManager lookup
        // returned null.
        ShakeMonitor.sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        assertMainThread(Thread.currentThread())
        RecorderController.application = this
        // DeniedStopHandler is a raw Java Function1 taking the Boolean.
        @Suppress("UNCHECKED_CAST")
        ProjectionManager.observe(RecorderController, DeniedStopHandler.INSTANCE as (Boolean) -> Unit)
        // ACTION_SCREEN_OFF is only delivered to receivers registered at runtime. This one is
        // registered on the application context and stays for the life of the process.
        registerReceiver(RecorderController.stopReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))

        assertMainThread(Thread.currentThread())
        CaptureManager.context = this

        // Image loader with the app's own request handlers
        assertMainThread(Thread.currentThread())
        Picasso.setSingletonInstance(Picasso.Builder(this).apply {
            addRequestHandler(MediaStoreThumbnailLoader(this@App))
            addRequestHandler(ThumbnailDiskLoader(this@App))
            loggingEnabled(false)
        }.build())

        // Ad request configuration with the test device ids
        assertMainThread(Thread.currentThread())
        // When TestDeviceIds.deviceIds is null the list stays empty, so no test devices are
        // configured.
        val configuration = RequestConfiguration.Builder().setTestDeviceIds(
            mutableListOf<String>().apply { TestDeviceIds.deviceIds?.let { addAll(it) } }
        ).build()
        MobileAds.setRequestConfiguration(configuration)

        assertMainThread(Thread.currentThread())
        ConsentState.publisherId = getString(R.string.ads_pub)
        ConsentState.information = ConsentInformation.getInstance(this)
        ConsentManager.requestConsentUpdate()
    }
}
