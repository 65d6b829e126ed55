package app.audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaFormat

/**
 * Builds a record from the given audio source in the format's rate and channels.
 */
class MicRecordFactory(private val source: Int, private val format: MediaFormat) : () -> AudioRecord {
    override fun invoke(): AudioRecord = AudioRecord.Builder()
        .setAudioSource(source)
        .setAudioFormat(pcmFormat(format))
        .build()
}

/**
 * 16 bit PCM at the format's sample rate, mono or stereo by its channel count.
 */
internal fun pcmFormat(format: MediaFormat): AudioFormat = AudioFormat.Builder()
    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
    .setSampleRate(format.getInteger(MediaFormat.KEY_SAMPLE_RATE))
    .setChannelMask(
        if (format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1) AudioFormat.CHANNEL_IN_MONO
        else AudioFormat.CHANNEL_IN_STEREO
    )
    .build()
