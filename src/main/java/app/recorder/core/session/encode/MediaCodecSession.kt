/*
 * Drives one Surface-fed MediaCodec encoder through the EncodeListener lifecycle and sends its
 * asynchronous output to an Output. The setup code fills the lateinit fields before onStart, and
 * each lifecycle call must come from the recorded thread. In CodecCallback, a format change
 * registers a track and keeps its index, later output buffers are written to that track, and
 * errors go to the end callback.
 */
package app.recorder.core.session.encode

import android.media.MediaCodec
import android.media.MediaFormat
import android.view.Surface
import androidx.core.os.bundleOf
import app.util.checkThread
import timber.log.Timber

class MediaCodecSession(
    val output: Output
) : EncodeListener {
    lateinit var thread: Thread
    lateinit var callback: CodecCallback
    lateinit var codec: MediaCodec
    lateinit var input: Surface

    override fun onResume() {
        checkThread(Thread.currentThread(), thread)
        // Lifts the suspension and requests a sync frame, so output after a pause starts at a key
        // frame.
        codec.setParameters(bundleOf(
            MediaCodec.PARAMETER_KEY_SUSPEND to 0,
            MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME to 0
        ))
    }

    override fun onPause() {
        checkThread(Thread.currentThread(), thread)
        codec.setParameters(bundleOf(
            MediaCodec.PARAMETER_KEY_SUSPEND to 1
        ))
    }

    override fun onStart() {
        checkThread(Thread.currentThread(), thread)
        codec.start()
    }

    override fun onStop() {
        checkThread(Thread.currentThread(), thread)
        // Each step is wrapped on its own, so a failing stop still lets the codec and the surface
        // be released.
        runCatching { codec.stop() }
        runCatching { codec.release() }
        runCatching { input.release() }
    }

    class CodecCallback(
        private val session: EncodeListener,
        private val output: Output
    ) : MediaCodec.Callback() {
        /**
         * Stays -1 until onOutputFormatChanged supplies an index, and buffers that arrive before
         * then are dropped.
         */
        private var trackIndex: Int = -1

        override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
            // We have no input buffers.
        }

        override fun onOutputBufferAvailable(
            codec: MediaCodec,
            index: Int,
            info: MediaCodec.BufferInfo
        ) {
            try {
                try {
                    // Skip initialization.
                    val trackIndex = trackIndex
                    val buffer = checkNotNull(codec.getOutputBuffer(index))
                    val codecConfig = info.flags.and(MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
                    // Writes only once a track exists, and skips codec-config buffers and
                    // zero-size buffers.
                    if (trackIndex != -1 && !codecConfig && info.size > 0) {
                        output.writeCallback(trackIndex, buffer, info)
                        Timber.d("--- EncodeVideo: index=$index flags=${info.flags}" +
                                " time=${info.presentationTimeUs} size=${info.size}")
                    } else {
                        Timber.d("--- EncodeVideo: index=$index flags=${info.flags} Skip")
                    }
                } catch (e: Exception) {
                    Timber.d("XXX EncodeVideo: index=$index flags=${info.flags} $e")
                }
            } finally {
                // The buffer goes back to the codec even if the write threw, so the codec keeps
                // free output buffers.
                runCatching { codec.releaseOutputBuffer(index, false) }
            }
        }

        override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
            output.endCallback(e)
        }

        override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
            try {
                // If adding the track fails, encoding is ended instead of leaving trackIndex at
                // -1.
                trackIndex = output.addCallback(session, format)
            } catch (e: Exception) {
                Timber.d("XXX EncodeVideo: $e")
                output.endCallback(e)
            }
        }
    }
}
