/*
 * Records the screen, optionally with microphone or playback audio, into a media file, using the
 * storage, record and audio preferences saved for one slot. start() picks a camcorder profile,
 * builds the video and audio formats, opens the output descriptor, gets an encoder input surface,
 * mirrors the display onto it, hands any audio to the controller and then runs the start task.
 * pause, resume and stop run their tasks blocking on the encoder dispatcher and adjust the
 * stopwatch. getDuration, getInfo, pause and resume read lateinit fields that start assigns, so
 * they need a completed start. If start fails, it undoes what it set up and rethrows.
 */
package app.recorder.session

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.CamcorderProfile
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.Display
import android.view.Surface
import android.view.WindowManager
import androidx.core.content.getSystemService
import app.audio.AudioRecords
import app.audio.MicRecordFactory
import app.audio.PlaybackRecordFactory
import app.audio.RecordReleaser
import app.capture2.CamcorderProfiles
import app.capture2.OutputUris
import app.capture2.Stopwatch
import app.capture2.AudioSourcesKt.pickAudioSource
import app.capture3.ProjectionManager
import app.media.MediaFilesKt.deleteMedia
import app.media.uri.DocumentHelper
import app.prefs.AudioPreference
import app.prefs.RecordPreference
import app.prefs.StoragePreference
import app.recorder.core.session.encode.EncodeMuxer
import app.recorder.core.session.encode.EncodeMuxer.Companion.dispatcher
import app.recorder.core.session.encode.InputSurfaceSetup
import app.recorder.core.session.encode.PauseTask
import app.recorder.core.session.encode.ResumeTask
import app.recorder.core.session.encode.StartTask
import app.recorder.core.session.encode.StopTask
import app.recorder.core.session.format.AudioCodecs
import app.recorder.core.session.format.ProfileMap
import app.recorder.core.session.format.VideoFormats
import app.util.applyDisplay
import app.util.assertMainThread
import app.util.displayMetrics
import com.evdario.screenrec2.json.JAudio1
import com.evdario.screenrec2.json.JRecord1
import com.evdario.screenrec2.json.JStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The slot picks which saved preferences are read, and onEnd receives this session and either the
 * end exception or null.
 */
class ScreenRecorder2(
    private val context: Context,
    slot: Int,
    val onEnd: (RecordSession, Exception?) -> Unit
) : RecordSession {

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the session must be
     * built on a thread that has one.
     */
    private val callbackDispatcher = Handler().asCoroutineDispatcher()
    /**
     * All three preferences are read once here, so later edits to the slot do not affect this
     * session.
     */
    private val storage: JStorage = StoragePreference.get(slot)
    private val recordSettings: JRecord1 = RecordPreference.get(slot)
    private val audioSettings: JAudio1 = AudioPreference.get(slot)
    /**
     * The encoder's end callback is re-posted on callbackDispatcher, so onEnd always runs on the
     * constructing thread.
     */
    private val controller = EncodeMuxer { exception ->
        GlobalScope.launch(callbackDispatcher) { onEnd(this@ScreenRecorder2, exception) }
    }

    /**
     * Opened in start and closed by stop or by start's failure path.
     */
    private lateinit var outputFile: ParcelFileDescriptor
    private lateinit var outputUri: Uri
    private lateinit var surface: Surface

    /**
     * Both are assigned only at the end of a successful start.
     */
    private lateinit var info: RecordInfo
    private lateinit var timer: Stopwatch

    override fun getDuration(): Long {
        // Integer division by 1,000,000, so an elapsed count of 2,500,000,000 gives 2500 and any
        // remainder is dropped.
        return timer.elapsed / 1000000
    }

    override fun getInfo(): RecordInfo {
        return info
    }

    override fun pause() {
        runBlocking(dispatcher, PauseTask(controller, null) as suspend CoroutineScope.() -> Unit)

        // Only the first pause is stamped, so a repeated pause keeps the earlier time.
        if (timer.pausedAt == 0L)
        {
            timer.pausedAt = System.nanoTime()
        }
    }

    /**
     * Nothing is built until .value is first read, so a session with no audio source never
     * searches for an audio encoder. Any failure inside becomes a null result, which throws on
     * that first read.
     */
    private fun buildAudioCodecFormat(videoProfile: CamcorderProfile): Lazy<MediaFormat> {
        val audioFormatLazy = lazy {
            var result: MediaFormat? = null

            try {
                // checkNotNull throws when the profile's codec or channel count has no mapping,
                // and the catch below turns this into the final RuntimeException.
                val mime = checkNotNull(AudioCodecs.audioMimeTypes[videoProfile.audioCodec])

                val channelMask = checkNotNull(AudioCodecs.channelMasks[videoProfile.audioChannels])

                val encoderProfile = AudioCodecs.encoderProfiles[videoProfile.audioCodec]

                // Requires 16-bit PCM, because that is the encoding the format declares.
                check(AudioFormat.ENCODING_PCM_16BIT in AudioCodecs.supportedPcmEncodings)

                val format = MediaFormat.createAudioFormat(mime, videoProfile.audioSampleRate, videoProfile.audioChannels)
                format.setInteger(MediaFormat.KEY_CHANNEL_MASK, channelMask!!)
                format.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT)
                format.setInteger(MediaFormat.KEY_BIT_RATE, videoProfile.audioBitRate)

                // The AAC profile is set only for codecs that have an entry in the map.
                if (encoderProfile != null) {
                    format.setInteger(MediaFormat.KEY_AAC_PROFILE, encoderProfile)
                }

                val list = MediaCodecList(MediaCodecList.ALL_CODECS)
                // The format is kept only when some installed codec can encode it, because
                // findEncoderForFormat returns null otherwise.
                val name = list.findEncoderForFormat(format)
                if (name != null) {
                    result = format
                }
            } catch (ex: Exception) {
            }

            result ?: throw RuntimeException() // No audio encoder
        }
        return audioFormatLazy
    }

    override fun start() {
        val metrics: DisplayMetrics
        val videoProfile: CamcorderProfile
        val audioSource: Int?

        try {
            val display: Display = context.getSystemService<WindowManager>()!!.defaultDisplay
            metrics = displayMetrics(display)

            // Each throw in this block reaches the catch at the end, which releases whatever was
            // set up before rethrowing.
            videoProfile = CamcorderProfiles.getProfile(context, recordSettings.quality) ?: throw RuntimeException() // Quality not supported
            // Only the values 1 and 2 attach audio in the when below; any other value, null
            // included, records video only.
            audioSource = pickAudioSource(context, 1, audioSettings.mode)

            val fileFormat = ProfileMap.profileMap[videoProfile.fileFormat] ?: throw RuntimeException() // Unknown file format
            val videoFormat = VideoFormats.createFormat(videoProfile) ?: throw RuntimeException() // We failed to make a video format
            // The copy lets applyDisplay change surfaceFormat while videoFormat keeps the
            // profile's values, and both go to InputSurfaceSetup.
            val surfaceFormat =  MediaFormat(videoFormat)
            applyDisplay(surfaceFormat, display)

            val audioFormatLazy = buildAudioCodecFormat(videoProfile)
            val documentUri = storage.toUri()
            // The output entry is created here, which is why the failure path deletes outputUri.
            outputUri = OutputUris.createOutputUri(context, documentUri, videoProfile) ?: throw RecordingException()

            outputFile = run {
                val uri = outputUri

                // Media store uris are opened directly, document tree uris through their document
                val isMediaStoreUri = try
                {
                    // Used only as a probe: a throw marks the uri as not belonging to the media
                    // store.
                    MediaStore.getVolumeName(uri)
                    true
                }
                catch(ex: Exception) {
                    false
                }

                if (isMediaStoreUri) {
                    return@run try
                    {
                        // "wt" opens for writing and truncates, and a failure yields null, which
                        // then throws RecordingException.
                        context.contentResolver.openFileDescriptor(uri, "wt")
                    }
                    catch (ex: Exception)
                    {
                        null
                    }
                }

                if (DocumentHelper.isDocumentUri(context, uri)) {
                    try
                    {
                        val resolver = context.contentResolver
                        // The tree uri's last path segment is used as the document ID, and any
                        // failure falls through to null.
                        val document = try { DocumentsContract.buildDocumentUriUsingTree(uri, uri.lastPathSegment) } catch (ex: Exception) { null }
                        return@run resolver.openFileDescriptor(document ?: throw RecordingException(), "wt")
                    }
                    catch (ex: Exception)
                    {
                    }
                }

                null
            } ?: throw RecordingException()

            // Blocks the caller until the controller returns its input surface on the encoder
            // dispatcher.
            surface = runBlocking(dispatcher) {
                InputSurfaceSetup(controller, videoFormat, surfaceFormat).createInputSurface()
            }

            // Missing keys give -1, which createDisplay then receives as the size.
            val width = surfaceFormat.getInteger(MediaFormat.KEY_WIDTH, -1)
            val height = surfaceFormat.getInteger(MediaFormat.KEY_HEIGHT, -1)
            val dpi = metrics.densityDpi
            // check throws IllegalStateException when the virtual display cannot be created.
            check(ProjectionManager.createDisplay(surface, width, height, dpi))

            when (audioSource) {
                // Microphone
                1 -> {
                    // Reading .value here builds the audio format, or throws if no encoder was
                    // found.
                    val recordFactory = MicRecordFactory(MediaRecorder.AudioSource.MIC, audioFormatLazy.value)
                    controller.audio(audioFormatLazy.value, AudioRecords.start(recordFactory) ?: throw RuntimeException())
                }
                // Playback capture
                2 -> {
                    assertMainThread(Thread.currentThread())
                    // A null projection throws, and the capture covers only the unknown, media and
                    // game usages.
                    val playbackConfig = ProjectionManager.projection?.let {
                        AudioPlaybackCaptureConfiguration.Builder(it)
                            .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                            .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                            .addMatchingUsage(AudioAttributes.USAGE_GAME)
                            .build()
                    } ?: throw RuntimeException() // No media projection tokens
                    val recordFactory = PlaybackRecordFactory(playbackConfig, audioFormatLazy.value)
                    controller.audio(audioFormatLazy.value, AudioRecords.start(recordFactory) ?: throw RuntimeException())
                }
            }

            // Runs after audio, so audio is already handed to the controller when the start
            // task runs.
            runBlocking(dispatcher, StartTask(controller, outputFile.fileDescriptor, fileFormat, null) as suspend CoroutineScope.() -> Unit)

            // The stopwatch is created only after the start task returns, so setup time is not
            // counted in the duration.
            info = RecordInfo(outputUri, width, height, audioSource)
            timer = Stopwatch()
        }
        catch (ex: Exception)
        {
            // Each step is wrapped in runCatching, so a field that start never assigned, or a step
            // that fails, does not skip the steps after it. The original exception is rethrown
            // once cleanup is done.
            runCatching { runBlocking(dispatcher, StopTask(controller, null) as suspend CoroutineScope.() -> Unit) }
            runCatching { ProjectionManager.releaseDisplaysFor(surface) }
            runCatching { assertMainThread(Thread.currentThread()); AudioRecords.records.removeAll(RecordReleaser) }
            runCatching { outputFile.close() }
            // Removes the partly written output, which stop does not do.
            runCatching { deleteMedia(context, outputUri) }
            throw ex
        }
    }

    override fun resume() {
        runBlocking(dispatcher, ResumeTask(controller, null) as suspend CoroutineScope.() -> Unit)

        // Blocks until the resume task finishes, then continues the stopwatch.
        timer.resume()
    }

    override fun stop() {
        // Runs the same release steps as start's failure path but keeps the output file, and it
        // swallows every error.
        runCatching { runBlocking(dispatcher, StopTask(controller, null) as suspend CoroutineScope.() -> Unit) }
        runCatching { ProjectionManager.releaseDisplaysFor(surface) }
        runCatching { assertMainThread(Thread.currentThread()); AudioRecords.records.removeAll(RecordReleaser) }
        runCatching { outputFile.close() }
    }
}
