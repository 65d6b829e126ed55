/*
 * Collects encoder sessions and writes their samples into one MediaMuxer, all on a single shared
 * HandlerThread. audio() builds an AudioEncoder on that thread and wires its Output to add, write
 * and end. startMuxer queues the sessions, AudioEncoders first, and starts only the first one.
 * Each add registers a track and starts the next pending session, and the muxer starts after the
 * last one. write drops samples until the muxer has started, and also drops any sample that is not
 * later than the last one written on its track.
 */
package app.recorder.core.session.encode

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Handler
import android.os.HandlerThread
import android.util.SparseLongArray
import app.audio.AudioRecords
import app.util.checkThread
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import java.io.FileDescriptor
import java.nio.ByteBuffer

class EncodeMuxer(end: (Exception?) -> Unit) {
    internal companion object {
        /**
         * A single thread is shared by all instances. Because audio() runs on this dispatcher,
         * configure records this thread as the encoder's lifecycle thread.
         */
        private val muxerThread = HandlerThread("Encode", 0).apply { start() }

        val dispatcher = Handler(muxerThread.looper).asCoroutineDispatcher()
    }

    @JvmField
    var muxer: MediaMuxer? = null

    @JvmField
    var started = false

    @JvmField
    var pausedAtNs: Long = 0
    @JvmField
    var timeOffsetUs: Long = 0

    private val onEnd: (Exception?) -> Unit = end

    @JvmField
    val sessions = mutableListOf<EncodeListener>()
    /**
     * Sessions that have not yet added a track; the one at index 0 is the next to be started.
     */
    private val pendingSessions = mutableListOf<EncodeListener>()

    /**
     * SparseLongArray.get returns 0 for an unknown track, so a track's first sample must have a
     * time above 0.
     */
    private val lastTimeByTrack = SparseLongArray()

    fun audio(format: MediaFormat, source: AudioRecords.RecordHandle): AudioEncoder = runBlocking(dispatcher) {
        check(muxer == null)

        val session = AudioEncoder(source, Output(::add, ::write, ::end))

        sessions.add(session)

        session.configure(format)
    }

    /**
     * Returns -1 after reporting the failure to onEnd, so the caller's track stays unset.
     */
    fun add(session: EncodeListener, format: MediaFormat): Int = try {
        checkThread(Thread.currentThread(), muxerThread)

        val index = muxer!!.addTrack(format)

        Timber.d("EncodeMuxer: track=$index format=$format)")

        pendingSessions.remove(session)

        // The muxer starts only once every session has added its track.
        if (pendingSessions.isNotEmpty()) pendingSessions[0].onStart()
        else {
            muxer!!.start()
            started = true
        }

        index
    } catch (error: Throwable) {
        Timber.d("EncodeMuxer: $error")
        onEnd(RuntimeException(error))
        -1
    }

    /**
     * Here format is the MediaMuxer output format constant passed to its constructor.
     */
    fun startMuxer(output: FileDescriptor, format: Int) {
        try {
            check(muxer == null)

            pendingSessions.addAll(sessions.filterIsInstance<AudioEncoder>())
            pendingSessions.addAll(sessions.filterIsInstance<MediaCodecSession>())

            pendingSessions[0].onStart()

            muxer = MediaMuxer(output, format)
        } catch (error: Exception) {
            // On failure, every session is stopped before the error is rethrown.
            runCatching { muxer!!.release() }

            for (session in sessions) {
                runCatching { session.onStop() }
            }

            throw error
        }
    }

    fun write(track: Int, buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        try {
            checkThread(Thread.currentThread(), muxerThread)

            // The offset is subtracted in place in the caller's BufferInfo, before the ordering
            // check.
            info.presentationTimeUs -= timeOffsetUs

            // For example, if the last time was 1000, a sample at 1000 is dropped and one at 1023
            // is written.
            val isLater = info.presentationTimeUs > lastTimeByTrack.get(track)

            when {
                !started -> Timber.d("EncodeMuxer: track=$track flags=${info.flags} Cancel (write=$started)")
                !isLater -> Timber.d("EncodeMuxer: track=$track flags=${info.flags} Cancel (time=${info.presentationTimeUs} < ${lastTimeByTrack.get(track)})")
                else -> {
                    Timber.d("EncodeMuxer: track=$track flags=${info.flags} time=${info.presentationTimeUs} size=${info.size}")

                    muxer!!.writeSampleData(track, buffer, info)

                    lastTimeByTrack.put(track, info.presentationTimeUs)
                }
            }
        } catch (error: Throwable) {
            Timber.d("EncodeMuxer: track=$track $error")
            onEnd(RuntimeException(error))
        }
    }

    fun end(error: Exception?) {
        onEnd(error)
    }
}
