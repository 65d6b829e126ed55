/*
 * Feeds PCM from an audio record into an asynchronous MediaCodec encoder and passes the encoded
 * samples to an Output. configure builds the codec on the calling thread and remembers that
 * thread, so onStart, onPause, onResume and onStop must all be called from it. EncoderCallback
 * handles the codec's callbacks. It fills input buffers through readFrames and stamps them with
 * the record's monotonic time. It registers a track through output.addCallback when the output
 * format is known, then forwards encoded buffers to output.writeCallback. The active flag is
 * cleared on pause and stop, so callbacks skip their work while still returning buffers to the
 * codec.
 */
package app.recorder.core.session.encode

import android.media.AudioRecord
import android.media.AudioTimestamp
import android.media.MediaCodec
import android.media.MediaCodecList
import android.media.MediaFormat
import app.audio.AudioRecords
import app.util.checkThread
import timber.log.Timber
import java.nio.ByteBuffer

class AudioEncoder(private val source: AudioRecords.RecordHandle, internal val output: Output) : EncodeListener {

    internal class EncoderCallback(
            private val session: EncodeListener,
            private val source: AudioRecords.RecordHandle,
            private val output: Output
    ) : MediaCodec.Callback() {
        /**
         * One AudioTimestamp is reused for every call: readFrames fills it, and
         * onInputBufferAvailable then reads framePosition and nanoTime from the same object.
         */
        private val timestamp = AudioTimestamp()
        /**
         * Stays -1 until onOutputFormatChanged obtains a track; encoded output is dropped while it
         * is -1.
         */
        private var trackIndex = -1
        var active = true

        /**
         * Swaps the shared counter to the new frame position and reads only if frames arrived
         * since the last call. For example, counter 4800 and position 5760 give 960 new frames, so
         * up to buffer.limit() bytes are read. If the position is still 4800, it returns 0 and
         * reads nothing. Any failure returns -1.
         */
        private fun readFrames(source: AudioRecords.RecordHandle, buffer: ByteBuffer, timestamp: AudioTimestamp): Int = try {
            source.run {
                // Throws if no timestamp is available; the outer catch turns this into -1.
                check(record.getTimestamp(timestamp, AudioTimestamp.TIMEBASE_MONOTONIC) == AudioRecord.SUCCESS)
                val lastFrames = counter.getAndSet(timestamp.framePosition)
                val frames = timestamp.framePosition - lastFrames
                when {
                    // A zero or negative frame difference is returned as is; the caller clamps
                    // negatives to 0.
                    frames <= 0L -> frames.toInt()
                    else -> try {
                        record.read(buffer, buffer.limit())
                    } catch (error: Exception) {
                        -1
                    }
                }
            }
        } catch (error: Exception) {
            -1
        }

        override fun onError(codec: MediaCodec, exception: MediaCodec.CodecException) {
            output.endCallback(exception)
        }

        override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
            try {
                if (active) {
                    val buffer = codec.getInputBuffer(index) ?: error("Required value was null.")

                    val size = readFrames(source, buffer, timestamp)
                    val frame = timestamp.framePosition
                    val time = timestamp.nanoTime / 1000

                    // The buffer is queued even when empty so its index goes back to the codec.
                    // The time is in microseconds, e.g. 2_500_000_000 ns becomes 2_500_000.
                    codec.queueInputBuffer(index, 0, if (size >= 0) size else 0, time, 0)

                    Timber.d("+++ EncodeAudio: index=$index frame=$frame time=$time size=$size limit=${buffer.limit()}")
                } else {
                    Timber.d("+++ EncodeAudio: index=$index Inactive")
                }
            } catch (error: Exception) {
                Timber.d("XXX EncodeAudio: index=$index $error")
            }
        }

        override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
            try {
                if (active) {
                    val track = trackIndex

                    val buffer = codec.getOutputBuffer(index) ?: error("Required value was null.")

                    // Codec config buffers, empty buffers, and buffers that arrive before a track
                    // exists are not written.
                    val isCodecConfig = (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
                    val size = info.size

                    if (track != -1 && !isCodecConfig && size > 0) {
                        output.writeCallback(track, buffer, info)

                        Timber.d("--- EncodeAudio: index=$index flags=${info.flags} time=${info.presentationTimeUs} size=${info.size}")
                    } else {
                        Timber.d("--- EncodeAudio: index=$index flags=${info.flags} Skip")
                    }
                } else {
                    Timber.d("--- EncodeAudio: index=$index flags=${info.flags} Inactive")
                }
            } catch (error: Exception) {
                Timber.d("XXX EncodeAudio: index=$index flags=${info.flags} $error")
            } finally {
                // Runs on every path, including inactive and failed ones, so the codec gets each
                // output buffer back.
                runCatching { codec.releaseOutputBuffer(index, false) }
            }
        }

        override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
            try {
                // If the output cannot add the track, the session is ended through endCallback.
                trackIndex = output.addCallback(session, format)
            } catch (error: Exception) {
                Timber.d("XXX EncodeAudio: $error")
                output.endCallback(error)
            }
        }
    }

    /**
     * These are set in configure; any lifecycle call made before configure throws.
     */
    private lateinit var thread: Thread
    private lateinit var codec: MediaCodec
    private lateinit var callback: EncoderCallback

    // Creates the encoder on the calling thread; the codec is released again if setup fails.
    fun configure(format: MediaFormat): AudioEncoder {
        try {
            thread = Thread.currentThread()

            callback = EncoderCallback(this, source, output)

            // Uses the first encoder that MediaCodecList reports for the format; if none is found,
            // checkNotNull throws.
            codec = MediaCodec.createByCodecName(
                    checkNotNull(MediaCodecList(MediaCodecList.ALL_CODECS).findEncoderForFormat(format))
            )

            // The callback is set before configure so the codec runs in asynchronous mode.
            codec.setCallback(callback)

            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)

            return this
        } catch (error: Exception) {
            runCatching { codec.release() }
            throw error
        }
    }

    override fun onStart() {
        checkThread(Thread.currentThread(), thread)
        codec.start()
    }

    override fun onPause() {
        checkThread(Thread.currentThread(), thread)
        // After flush, a codec in callback mode stays idle until start() is called again, which
        // onResume does.
        codec.flush()
        callback.active = false
    }

    override fun onResume() {
        checkThread(Thread.currentThread(), thread)
        codec.start()
        callback.active = true
    }

    override fun onStop() {
        checkThread(Thread.currentThread(), thread)

        // stop and release are wrapped separately, so release still runs if stop throws.
        runCatching { codec.stop() }

        runCatching { codec.release() }

        callback.active = false
    }
}
