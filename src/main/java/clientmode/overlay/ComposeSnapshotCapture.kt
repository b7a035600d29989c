package clientmode.overlay

import compose.ComposeSnapshotRequest
import kotlinx.coroutines.withContext
import qi1.e1_2

internal suspend fun captureComposeSnapshot(
    viewModel: OverlayViewModel,
    snapshotRequest: ComposeSnapshotRequest,
) {
    val useCase = viewModel.scrollCaptureUseCase
    // Capture runs in the context from e1_2.c(); suspends until it completes.
    withContext(e1_2.c()) {
        useCase.capture(snapshotRequest)
    }
}
