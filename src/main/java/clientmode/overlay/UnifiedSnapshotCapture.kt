/*
 * Runs the unified capture in the caller's coroutine context, with no switch to Dispatchers.Main.
 */
package clientmode.overlay

import snapshot.UnifiedSnapshotRequest

internal suspend fun captureUnifiedSnapshot(
    viewModel: OverlayViewModel,
    unifiedRequest: UnifiedSnapshotRequest,
) {
    val useCase = viewModel.unifiedCaptureUseCase
    useCase.capture(unifiedRequest)
}
