package clientmode.overlay

import kotlinx.coroutines.withContext
import qi1.e1_2
import snapshot.SnapshotRequest

internal suspend fun captureScrollViewSnapshot(
    viewModel: OverlayViewModel,
    request: SnapshotRequest.RecyclerViewRequest,
) {
    val useCase = viewModel.scrollViewCaptureUseCase
    // Capture runs in the context from e1_2.c(); suspends until it completes.
    withContext(e1_2.c()) {
        useCase.capture(request)
    }
}
