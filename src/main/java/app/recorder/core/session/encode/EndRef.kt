/*
 * Wraps EncodeMuxer.end as a function value that reports an exception.
 */
package app.recorder.core.session.encode

class EndRef(
    private val encoder: EncodeMuxer
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        return encoder.end(e)
    }
}
