/*
 * Defers a recursive step: invoking it re-enters owner.scroll one level deeper, with the same
 * indices, step size, session and options.
 */
package app.clientmode.capture

internal class ScrollViewCaptureContinuation(
    private val owner: ScrollViewCaptureUseCase,
    private val depth: Int,
    private val startIndex: Int,
    private val endIndex: Int,
    private val stepSize: Int,
    private val sessionId: String,
    private val options: ScrollViewOptions,
) {
    suspend operator fun invoke() {
        owner.scroll(depth + 1, startIndex, endIndex, stepSize, sessionId, options)
    }
}
