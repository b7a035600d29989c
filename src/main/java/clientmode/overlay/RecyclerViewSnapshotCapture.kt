package clientmode.overlay

import kotlinx.coroutines.withContext
import qi1.e1_2
import snapshot.SnapshotRequest

internal suspend fun captureRecyclerViewSnapshot(
    viewModel: OverlayViewModel,
    request: SnapshotRequest.RecyclerViewRequest,
) {
    val useCase = viewModel.recyclerViewCaptureUseCase
    // Capture runs in the context from e1_2.c(); suspends until it completes.
    withContext(e1_2.c()) {
        useCase.capture(request)
    }
}
