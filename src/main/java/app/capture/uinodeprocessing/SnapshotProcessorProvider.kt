/*
 * Groups what UiNodeSnapshotProcessor uses: the scroll config, whose sessionConfig starts capture
 * sessions; the external views processor applied to view nodes; and the default dispatcher for
 * image work.
 */
package app.capture.uinodeprocessing

import app.capture.scroll.ScrollConfig
import app.capture.output.ExternalViewsProcessor
import app.clientmode.capture.LockedInvoker
import app.clientmode.capture.SnapshotStatusHolder
import app.preferences.PreferencesStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SnapshotProcessorProvider constructor(
    val viewBitmapProviderFactory: ScrollConfig,
    val externalViewsProcessor: ExternalViewsProcessor,
    val snapshotStatusPublisher: SnapshotStatusHolder,
    val snapshotPausingController: LockedInvoker,
    val preferencesStore: PreferencesStore,
) {
    val dispatcherDefault: CoroutineDispatcher = Dispatchers.Default
}
