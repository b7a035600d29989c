package clientmode.overlay

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import snapshot.SnapshotRequest

internal suspend fun captureRecyclerViewSnapshot(
    viewModel: OverlayViewModel,
    request: SnapshotRequest.RecyclerViewRequest,
) {
    val useCase = viewModel.recyclerViewCaptureUseCase
    // Capture runs in the context from Dispatchers.Main; suspends until it completes.
    withContext(Dispatchers.Main) {
        useCase.capture(request)
    }
}
