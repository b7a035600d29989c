/*
 * Delegates cancelling a scroll-view capture to the use case's stopCapture.
 */
package app.clientmode.capture

class ScrollViewCaptureCancelContinuation(private val useCase: ScrollViewCaptureUseCase) {
    suspend operator fun invoke() {
        useCase.stopCapture()
    }
}
