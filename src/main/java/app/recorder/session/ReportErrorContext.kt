package app.recorder.session

/**
 * The recorder an error report belongs to; ReportErrorCoroutine hands the error to its end handler.
 */
class ReportErrorContext(@JvmField val owner: ScreenRecorder2)
