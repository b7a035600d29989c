/*
 * Holds the recorder and pausing lock used by ScrollCaptureContinuation.
 */
package app.clientmode.capture

import di.ScrollRecorder

internal class ScrollCaptureUseCase(
    val scrollRecorder: ScrollRecorder,
    val snapshotPausingController: LockedInvoker,
)
