/*
 * Wraps EncodeMuxer.add as a function value: registering a session with its format returns an Int.
 */
package app.recorder.core.session.encode

import android.media.MediaFormat

class AddSessionRef(
    private val encoder: EncodeMuxer
) : (EncodeListener, MediaFormat) -> Int {
    override fun invoke(session: EncodeListener, format: MediaFormat): Int {
        return encoder.add(session, format)
    }
}
