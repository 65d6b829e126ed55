/*
 * Builds a MediaCodecSession whose Output forwards to the shared EncodeMuxer, registers it with
 * that muxer, and configures an encoder fed from a Surface instead of input buffers. Producers
 * draw into the returned Surface, and encoded output then flows through the session's
 * CodecCallback into the muxer.
 */
package app.recorder.core.session.encode

import android.media.MediaCodec
import android.media.MediaCodecList
import android.media.MediaFormat
import android.view.Surface

class InputSurfaceSetup(
    private val encoder: EncodeMuxer,
    private val encoderFormat: MediaFormat,
    private val configFormat: MediaFormat
) {
    fun createInputSurface(): Surface {
        val session = MediaCodecSession(
            Output(
                AddSessionRef(encoder),
                WriteBufferRef(encoder),
                EndRef(encoder)
            )
        )
        // Only one video session, and only before the muxer exists.
        check(!encoder.sessions.any { it is MediaCodecSession })
        check(encoder.muxer == null)
        encoder.sessions += session
        try {
            // Records the calling thread, because every lifecycle method of the session checks
            // that it runs on this thread.
            session.thread = Thread.currentThread()
            val callback = MediaCodecSession.CodecCallback(session, session.output)
            session.callback = callback
            val codec = checkNotNull(
                MediaCodecList(MediaCodecList.ALL_CODECS).findEncoderForFormat(encoderFormat)
                ).let { MediaCodec.createByCodecName(it) }
            session.codec = codec
            codec.setCallback(callback)
            codec.configure(
                configFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE
            )
            val surface = codec.createInputSurface()
            session.input = surface
            return surface
        } catch (e: Exception) {
            // Either lateinit field may still be unset at this point, so each release is wrapped
            // and the original exception is rethrown.
            runCatching { session.codec.release() }
            runCatching { session.input.release() }
            throw e
        }
    }
}
