package clientmode.overlay

import kotlinx.coroutines.withContext
import qi1.e1_2

internal suspend fun captureRegularSnapshot(
    viewModel: OverlayViewModel,
) {
    val useCase = viewModel.regularCaptureUseCase
    // Capture runs in the context from e1_2.c(); suspends until it completes.
    withContext(e1_2.c()) {
        useCase.capture()
    }
}
