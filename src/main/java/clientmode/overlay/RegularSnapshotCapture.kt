package clientmode.overlay

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun captureRegularSnapshot(
    viewModel: OverlayViewModel,
) {
    val useCase = viewModel.regularCaptureUseCase
    // Capture runs in the context from Dispatchers.Main; suspends until it completes.
    withContext(Dispatchers.Main) {
        useCase.capture()
    }
}
