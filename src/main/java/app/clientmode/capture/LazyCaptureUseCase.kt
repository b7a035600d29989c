/*
 * Bundles the recorder, pausing lock and preference store that LazyCaptureContinuation reads.
 */
package app.clientmode.capture

import di.LazyScrollRecorder
import vk.PreferencesStore

internal class LazyCaptureUseCase(
    val scrollRecorder: LazyScrollRecorder,
    val snapshotPausingController: LockedInvoker,
    val preferencesStore: PreferencesStore,
)
