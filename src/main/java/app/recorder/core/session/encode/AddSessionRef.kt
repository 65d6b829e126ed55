package app.recorder.core.session.encode

import android.media.MediaFormat

class AddSessionRef(
    private val encoder: EncodeMuxer
) : (Encode.Session, MediaFormat) -> Int {
    /**
     * Returns the muxer track index the codec callback later writes samples to.
     */
    override fun invoke(session: Encode.Session, format: MediaFormat): Int {
        return encoder.add(session, format)
    }
}
