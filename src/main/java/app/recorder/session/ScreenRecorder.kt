/*
 * Records the screen to a user-chosen output with a MediaRecorder whose input surface backs a
 * virtual display. start builds the profile, audio source and output URI, and opens the output for
 * writing. It then prepares the recorder, attaches the display, starts recording and finally
 * creates the stopwatch. On any failure it releases what it can, deletes the output and rethrows.
 * pause, resume and getDuration use the stopwatch, so they need a successful start. Limit and
 * error callbacks report through end, and stop releases the recorder, display and file.
 */
package app.recorder.session

import android.content.Context
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.Surface
import android.view.WindowManager
import androidx.core.content.getSystemService
import app.capture2.CamcorderProfiles
import app.capture2.OutputUris
import app.capture2.Stopwatch
import app.capture2.AudioSourcesKt.pickAudioSource
import app.media.MediaFilesKt.deleteMedia
import app.media.uri.DocumentHelper
import app.prefs.AudioPreference
import app.prefs.RecordPreference
import app.prefs.StoragePreference
import app.util.fitProfile
import app.util.displayMetrics
import com.evdario.screenrec2.json.JAudio1
import com.evdario.screenrec2.json.JRecord1
import com.evdario.screenrec2.json.JStorage
import java.io.FileDescriptor

class ScreenRecorder(
    private val context: Context,
    slot: Int,
    private val end: (RecordSession, Exception?) -> Unit
) :
    RecordSession {

    /**
     * Storage, record and audio settings are read once, at construction, for the given slot.
     */
    private val storage: JStorage = StoragePreference.get(slot)
    private val recordSettings: JRecord1 = RecordPreference.get(slot)
    private val audioSettings: JAudio1 = AudioPreference.get(slot)

    /**
     * stop and a failed start both release this recorder, and a released MediaRecorder cannot be
     * used again.
     */
    private val recorder = MediaRecorder()
    private lateinit var timer: Stopwatch
    private lateinit var surface: Surface
    private lateinit var outputUri: Uri
    private lateinit var outputFile: ParcelFileDescriptor
    private lateinit var info: RecordInfo

    override fun pause() {
        recorder.pause()
        // Only the first pause stamps its time, so a repeated pause keeps the earlier timestamp.
        if (timer.pausedAt == 0L) {
            timer.pausedAt = System.nanoTime()
        }
    }

    override fun start() {
        try {
            val windowManager = context.getSystemService<WindowManager>()!!
            val display = windowManager.defaultDisplay
            val displayMetrics = display.displayMetrics
            // A missing profile for the chosen quality ends start through the cleanup path.
            val profile = CamcorderProfiles.getProfile(context,
                recordSettings.quality) ?: throw RuntimeException()
            fitProfile(profile, display)

            val audioSource = pickAudioSource(context,
                2, audioSettings.mode)
            val outUri = OutputUris.createOutputUri(context,
                storage.toUri(), profile) ?: throw RecordingException()
            outputUri = outUri

            // MediaStore URIs are opened as they are, tree URIs through their document URI
            val isMediaStoreUri = try {
                MediaStore.getVolumeName(outUri)
                true
            } catch (e: Exception) {
                false
            }
            val outFile = when {
                isMediaStoreUri -> try {
                    // Mode "wt" opens for writing and truncates any existing content.
                    context.contentResolver.openFileDescriptor(outUri, "wt")
                } catch (e: Exception) {
                    null
                }
                DocumentHelper.isDocumentUri(context, outUri) -> try {
                    val resolver = context.contentResolver
                    val documentUri = try {
                        // Uses the URI's last path segment as the document id. A failure gives
                        // null, which checkNotNull turns into an exception that is caught below.
                        DocumentsContract.buildDocumentUriUsingTree(outUri,
                            outUri.lastPathSegment)
                    } catch (e: Exception) {
                        null
                    }
                    resolver.openFileDescriptor(checkNotNull(documentUri), "wt")
                } catch (e: Exception) {
                    null
                }
                else -> null
            } ?: throw RecordingException()
            outputFile = outFile

            prepareRecorder(
                recorder = recorder,
                profile = profile,
                audio = audioSource == MediaRecorder.AudioSource.MIC,
                file = outFile.fileDescriptor
            )

            // A reached limit and an error both end with an error, so the error toast shows.
            recorder.setOnInfoListener(RecorderLimitListener {
                end(this@ScreenRecorder, RuntimeException())
            })

            recorder.setOnErrorListener(RecorderErrorListener {
                end(this@ScreenRecorder, RuntimeException())
            })

            // The input surface exists only after prepare, which prepareRecorder has already
            // called.
            val surface = recorder.surface ?: throw RuntimeException()
            this@ScreenRecorder.surface = surface

            val width = profile.videoFrameWidth
            val height = profile.videoFrameHeight
            val densityDpi = displayMetrics.densityDpi
            // A display that cannot be created throws IllegalStateException here, which leads into
            // cleanup.
            check(app.capture3.ProjectionManager.createDisplay(
                surface,
                width,
                height,
                densityDpi))

            recorder.start()

            info = RecordInfo(
                outputUri,
                profile.videoFrameWidth,
                profile.videoFrameHeight,
                audioSource
            )
            // Created last, after recorder.start, so timing starts with actual recording. Until
            // then, pause, resume and getDuration touch an uninitialized lateinit field.
            timer = Stopwatch()
        } catch (e: Exception) {
            // Each step is wrapped in runCatching because an early failure can leave surface,
            // outputFile or outputUri unassigned. Reading them then throws, and that exception is
            // ignored.
            runCatching {
                app.capture3.ProjectionManager.releaseDisplaysFor(surface)
            }
            runCatching { recorder.reset() }
            runCatching { recorder.release() }
            runCatching { outputFile.close() }
            runCatching { deleteMedia(context, outputUri) }
            throw e
        }
    }

    override fun stop() {
        // MediaRecorder.stop throws if no valid data was recorded, and ignoring it lets the
        // release steps run.
        runCatching { recorder.stop() }
        runCatching {
            app.capture3.ProjectionManager.releaseDisplaysFor(surface)
        }
        runCatching { recorder.reset() }
        runCatching { recorder.release() }
        runCatching { outputFile.close() }
    }

    override fun resume() {
        recorder.resume()
        timer.resume()
    }

    override fun getDuration(): Long {
        // Converts the stopwatch's elapsed nanoseconds to milliseconds, e.g. 2500000000 becomes
        // 2500.
        return timer.elapsed / 1000000
    }

    override fun getInfo(): RecordInfo {
        return info
    }

    private fun prepareRecorder(recorder: MediaRecorder,
        profile: CamcorderProfile,
        audio: Boolean,
        file: FileDescriptor) {
        // MediaRecorder requires this order: sources before the output format, then encoders and
        // sizes, then the output file and prepare.
        recorder.apply {
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            if (audio) setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(profile.fileFormat)
            setVideoFrameRate(profile.videoFrameRate)
            setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight)
            setVideoEncodingBitRate(profile.videoBitRate)
            setVideoEncoder(profile.videoCodec)
            if (audio) {
                setAudioEncodingBitRate(profile.audioBitRate)
                setAudioChannels(profile.audioChannels)
                setAudioSamplingRate(profile.audioSampleRate)
                setAudioEncoder(profile.audioCodec)
            }
            setOutputFile(file)
            prepare()
        }
    }
}
