/*
 * Runs one default capture through the use case's recorder and returns the outcome as a Result.
 * Any failure is reported back to that same recorder.
 */
package app.clientmode.capture

import app.screengraph.CaptureRequest
import kotlinx.coroutines.yield

class RegularSnapshotCaptureContinuation(private val useCase: RegularSnapshotCaptureUseCase) {
    suspend operator fun invoke(): Result<Unit> = runCatching {
        useCase.regularScreenRecProvider.capture(CaptureRequest.Default)
    }.onFailure { x-> reportFailure(x) }

    private suspend fun reportFailure(x: Throwable?) {
        x?.let {
            // Lets a pending cancellation win before the failure is reported
            yield()
            useCase.regularScreenRecProvider.reportFailure(it)
        }
    }
}
