/*
 * Wraps a ScrollViewCaptureContinuation and runs it unchanged when invoked.
 */
package app.clientmode.capture

internal class ScrollViewResumeContinuation(
    private val action: ScrollViewCaptureContinuation,
) {
    suspend operator fun invoke() {
        action()
    }
}
