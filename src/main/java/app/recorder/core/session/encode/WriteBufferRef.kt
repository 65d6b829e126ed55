/*
 * Wraps EncodeMuxer.write as a function value and forwards an index, the encoded buffer and its
 * BufferInfo unchanged.
 */
package app.recorder.core.session.encode

import android.media.MediaCodec
import java.nio.ByteBuffer

class WriteBufferRef(
    private val encoder: EncodeMuxer
) : (Int, ByteBuffer, MediaCodec.BufferInfo) -> Unit {
    override fun invoke(index: Int, buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        return encoder.write(index, buffer, info)
    }
}
