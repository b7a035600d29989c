package app.clientmode.capture

import app.screengraph.RegularScreenRecorder

/**
 * UseCase that manages various logic needed for regular screen capture
 * @param  regularScreenRecProvider Access to regular snapshot screen capture
 */
class RegularSnapshotCaptureUseCase constructor(
    val regularScreenRecProvider: RegularScreenRecorder,
)
