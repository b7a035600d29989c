package clientmode.overlay

import compose.ComposeLazyRequest
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun captureComposeLazySnapshot(
    viewModel: OverlayViewModel,
    request: ComposeLazyRequest,
) {
    val useCase = viewModel.lazyCaptureUseCase
    // Capture runs in the context from Dispatchers.Main; suspends until it completes.
    withContext(Dispatchers.Main) {
        useCase.capture(request)
    }
}
