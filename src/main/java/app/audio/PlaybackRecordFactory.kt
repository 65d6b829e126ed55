package app.audio

import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.MediaFormat

/**
 * Builds a record of other apps' playback, as the capture configuration allows, in the format's
 * rate and channels.
 */
class PlaybackRecordFactory(
    private val config: AudioPlaybackCaptureConfiguration,
    private val format: MediaFormat,
) : () -> AudioRecord {
    override fun invoke(): AudioRecord = AudioRecord.Builder()
        .setAudioPlaybackCaptureConfig(config)
        .setAudioFormat(pcmFormat(format))
        .build()
}
