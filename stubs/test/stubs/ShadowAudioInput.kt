// Stand-in for the device's audio input (the microphone, or the playback that a capture policy
// routes to a record): from its start, frames arrive with the clock at the record's sample rate,
// its timestamp tells how many, and reads return those not yet read as a plain 440 Hz tone in
// 16 bit PCM, the same on each channel. Its buffer holds a tenth of a second: older frames that
// nobody read are lost.
package stubs

import android.media.AudioRecord
import android.media.AudioTimestamp
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowSystem
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin

@Implements(AudioRecord::class)
class ShadowAudioInput {
    @RealObject
    lateinit var record: AudioRecord

    private var startNanos = 0L
    private var framesRead = 0L

    private fun framesArrived(now: Long) = (now - startNanos) * record.sampleRate / 1_000_000_000

    @Implementation
    protected fun native_start(syncEvent: Int, sessionId: Int): Int {
        startNanos = ShadowSystem.nanoTime()
        framesRead = 0
        return AudioRecord.SUCCESS
    }

    @Implementation
    protected fun native_get_timestamp(timestamp: AudioTimestamp, timebase: Int): Int {
        timestamp.nanoTime = ShadowSystem.nanoTime()
        timestamp.framePosition = framesArrived(timestamp.nanoTime)
        return AudioRecord.SUCCESS
    }

    @Implementation
    protected fun native_read_in_direct_buffer(buffer: Any, sizeInBytes: Int, isBlocking: Boolean): Int {
        val channels = record.channelCount
        val arrived = framesArrived(ShadowSystem.nanoTime())
        framesRead = maxOf(framesRead, arrived - record.sampleRate / 10)
        val frames = minOf(sizeInBytes / (2L * channels), arrived - framesRead).toInt()
        val out = (buffer as ByteBuffer).duplicate().order(ByteOrder.LITTLE_ENDIAN)
        out.clear()
        for (i in 0 until frames) {
            val sample = (sin(2 * PI * 440 * (framesRead + i) / record.sampleRate) * 8192).toInt().toShort()
            repeat(channels) { out.putShort(sample) }
        }
        framesRead += frames
        return frames * 2 * channels
    }

    companion object {
        /** A tenth of a second of 16 bit frames. */
        @JvmStatic
        @Implementation
        protected fun native_get_min_buff_size(sampleRate: Int, channelCount: Int, audioFormat: Int): Int =
            sampleRate / 10 * channelCount * 2
    }
}
