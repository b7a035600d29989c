package clientmode.overlay

import compose.ComposeLazyRequest
import kotlinx.coroutines.withContext
import qi1.e1_2

internal suspend fun captureComposeLazySnapshot(
    viewModel: OverlayViewModel,
    request: ComposeLazyRequest,
) {
    val useCase = viewModel.lazyCaptureUseCase
    // Capture runs in the context from e1_2.c(); suspends until it completes.
    withContext(e1_2.c()) {
        useCase.capture(request)
    }
}
