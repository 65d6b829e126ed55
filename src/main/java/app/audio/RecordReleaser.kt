package app.audio

import android.media.AudioRecord

/**
 * Stops and releases a record; answers true so the record leaves its list.
 */
object RecordReleaser : (AudioRecord) -> Boolean {
    override fun invoke(record: AudioRecord): Boolean {
        record.stop()
        record.release()
        return true
    }
}
