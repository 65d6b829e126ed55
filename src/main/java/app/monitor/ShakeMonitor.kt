package app.monitor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import app.arch.LiveEvent
import kotlin.math.sqrt

object ShakeMonitor {
    /**
     * Both set by App; the sensor is null without an accelerometer.
     */
    var sensorManager: SensorManager? = null
    var sensor: Sensor? = null

    /**
     * The registered listener, null while none is.
     */
    var listener: ShakeListener? = null

    /**
     * Sensor callbacks run on their own thread.
     */
    val handler = lazy { Handler(HandlerThread("shake").apply { start() }.looper) }

    val hasSensor: Boolean
        get() = sensor != null

    /**
     * Posted on each detected shake.
     */
    val shakeEvent = LiveEvent<Unit>()

    fun observe(owner: Any, observer: ((Unit) -> Unit)?) {
        shakeEvent.observe(owner, observer)
    }

    /**
     * Calls back when the acceleration beyond gravity passes the threshold, at most once per
     * debounce span.
     */
    class ShakeListener(private val callback: () -> Unit) : SensorEventListener {
        // Set so that the first shake after a start always counts.
        private var lastShake = -DEBOUNCE_MS

        override fun onSensorChanged(event: SensorEvent) {
            val (x, y, z) = event.values
            val acceleration = sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH
            val now = SystemClock.elapsedRealtime()
            if (acceleration > THRESHOLD && now - lastShake > DEBOUNCE_MS) {
                lastShake = now
                callback()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    // m/s², about 1.2 g beyond gravity
    private const val THRESHOLD = 12f
    private const val DEBOUNCE_MS = 1000L
}
