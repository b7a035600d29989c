package clientmode.overlay

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import snapshot.SnapshotRequest

internal suspend fun captureScrollViewSnapshot(
    viewModel: OverlayViewModel,
    request: SnapshotRequest.RecyclerViewRequest,
) {
    val useCase = viewModel.scrollViewCaptureUseCase
    // Capture runs in the context from Dispatchers.Main; suspends until it completes.
    withContext(Dispatchers.Main) {
        useCase.capture(request)
    }
}
