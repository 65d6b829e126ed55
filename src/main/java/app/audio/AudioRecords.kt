/*
 * Starts recorders built by a caller's factory, keeps each started one in a shared list, and wraps
 * it in a handle that carries a counter.
 */
package app.audio

import android.media.AudioRecord
import java.util.concurrent.atomic.AtomicLong

object AudioRecords {
    val records = mutableListOf<AudioRecord>()

    fun start(factory: () -> AudioRecord): RecordHandle? {
        var handle: RecordHandle? = null
        var record: AudioRecord? = null
        try {
            record = factory()
            record.startRecording()
            records.add(record)
            handle = RecordHandle(record)
        } catch (e: Exception) {
            // On failure any record already built is released and never listed, and null is
            // returned.
            record?.release()
        }
        return handle
    }

    class RecordHandle(val record: AudioRecord) {
        var counter = AtomicLong()
    }
}
