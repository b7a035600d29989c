/*
 * Captures the glass pane's root view and delivers the result as an ExternalViewSnapshot. The root
 * is walked by a UI-node processor, and its scroll view is combined with the pane's rect, title
 * and views. Progress goes out on the holder's shared state flow: Started when work begins,
 * Passing on a direct send, and Failed with a reason for any throwable. Delivery goes either
 * straight to the screen-graph callback or through the external views processor. capture calls
 * buildConfig before sendSnapshot.
 */
package app.clientmode.capture

import app.accessibility.ViewNode
import app.bitmap.MergedBitmap.MergedBitmapBuilder
import app.capture.uinodeprocessing.SnapshotProcessorProvider
import app.capture.uinodeprocessing.UiNodeSnapshotProcessor
import app.externalviews.ExternalViewSnapshot
import app.externalviews.ExternalViewsProcessor
import app.externalviews.JsonScrollView
import app.glasspane.GlassPane
import app.glasspane.GlassPaneState
import log.Logger
import app.screengraph.ScreenGraphCallback
import app.screengraph.ScrollEventEmitter
import app.screengraph.SnapshotConfig
import kotlinx.coroutines.yield

/**
 * The unified use case for capturing snapshots. Provides unified strategy irrespective of the capture type
 */
class UnifiedSnapshotCaptureUseCase constructor(
    private val glassPane: GlassPane,
    private val snapshotStatusPublisher: SnapshotStatusHolder,
    private val uiNodeSnapshotProcessorProvider: SnapshotProcessorProvider,
    private val externalViewsProcessor: ExternalViewsProcessor,
    private val screenGraphCallback: ScreenGraphCallback,
    private val uiNodeContext: ViewNode.ViewNodeFactory,
) {
    /**
     * Logger component
     */
    private val logger = Logger("UnifiedSnapshotRegularUseCase")

    /**
     * Builds the view snapshot from the glass pane state and the captured scroll view.
     */
    fun buildConfig(scrollView: JsonScrollView): ExternalViewSnapshot {
        // The cast assumes the glass pane is a GlassPaneState; any other implementation throws
        // here.
        val jsonMetaData = glassPane as GlassPaneState
        val snapshot = ExternalViewSnapshot()
        snapshot.rect = jsonMetaData.rect
        // A null pane title becomes an empty string.
        snapshot.title = jsonMetaData.title ?: ""
        snapshot.views = jsonMetaData.views
        // The node list holds only the one processed scroll view.
        snapshot.nodes = listOf(scrollView)
        return snapshot

    }

    /**
     * Sends the snapshot directly, or hands it to the external views processor when external views are present.
     */
    suspend fun sendSnapshot(config: ExternalViewSnapshot,
                             title: String,
                             passive: Boolean) {
        // Without external views the snapshot is sent in one step, and Passing is published before
        // the callback fires.
        if (externalViewsProcessor.hasExternalViews().not()) {
            logger.info("Sending snapshot")
            snapshotStatusPublisher.snapshotStateFlow.emit(ScrollEventEmitter.Passing)
            screenGraphCallback.onSnapshot(config, title, passive)
        } else {
            (glassPane as GlassPaneState).root.get()?.let {
                // processViews runs only while the root reference still resolves, but sendMerged
                // below runs either way.
                externalViewsProcessor.processViews(config,
                    it,
                    passive,
                    uiNodeSnapshotProcessorProvider.viewBitmapProviderFactory)
            }
            logger.info("Passing snapshot processing to external view")
            // The flow itself is handed to sendMerged, so this branch publishes no status of its
            // own.
            val mergedBitmapBuilder = MergedBitmapBuilder(MergedBitmapBuilder.DEFAULT, passive)
            externalViewsProcessor.sendMerged(config,
                title,
                mergedBitmapBuilder,
                screenGraphCallback,
                snapshotStatusPublisher.snapshotStateFlow)
        }
    }

    /**
     * Unified capture implementation that is a common strategy for all types of capture.
     */
    suspend fun capture(config: SnapshotConfig) {
        try {
            (glassPane as GlassPaneState).root.get()?.let {
                logger.info("Starting unified snapshot: $config")
                val uiNode = ViewNode(uiNodeContext, it)
                snapshotStatusPublisher.snapshotStateFlow.emit(ScrollEventEmitter.Started)
                val processor = UiNodeSnapshotProcessor(uiNodeSnapshotProcessorProvider, config, uiNode)
                val scrollView = processor.processChildren()

                // A null encoded image ends in the IllegalStateException below, which the catch
                // block reports as Unknown.
                val previewImage = processor.encodedImage
                if (previewImage != null) {
                    val snapshot = buildConfig(scrollView)
                    // For example, a config with no preview bitmap sends the snapshot as passive.
                    val passive = config.previewBitmap == null
                    // The encoded preview image fills the title parameter of sendSnapshot.
                    sendSnapshot(snapshot, previewImage, passive)
                    logger.info("Done")
                } else {
                    throw IllegalStateException("No preview bitmap")
                }
            }
        } catch (x: Throwable) {
            // Lets a pending cancellation win before the failure is published
            yield()
            val title = (glassPane as GlassPaneState).title ?: ""
            // OutOfMemoryError is checked first. Otherwise a message containing "hardware bitmap"
            // (case-sensitive) maps to HardwareBitmap, and a null or other message maps to
            // Unknown.
            val reason = when {
                x is OutOfMemoryError -> ScrollEventEmitter.FailureReason.OutOfMemory
                x.message?.contains("hardware bitmap") == true -> ScrollEventEmitter.FailureReason.HardwareBitmap
                else -> ScrollEventEmitter.FailureReason.Unknown
            }
            snapshotStatusPublisher.logger.error(x, "Failed to capture screen: $reason")
            // The failure carries the pane title, or an empty string when the title is null.
            snapshotStatusPublisher.snapshotStateFlow.emit(ScrollEventEmitter.Failed(reason, title))
        }
    }
}
