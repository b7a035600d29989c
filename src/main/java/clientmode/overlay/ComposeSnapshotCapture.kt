package clientmode.overlay

import compose.ComposeSnapshotRequest
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun captureComposeSnapshot(
    viewModel: OverlayViewModel,
    snapshotRequest: ComposeSnapshotRequest,
) {
    val useCase = viewModel.scrollCaptureUseCase
    // Capture runs in the context from Dispatchers.Main; suspends until it completes.
    withContext(Dispatchers.Main) {
        useCase.capture(snapshotRequest)
    }
}
