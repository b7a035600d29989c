/*
 * Captures a vertically scrolling UI node as one tall snapshot by paging through it with a
 * PageScroller. captureScrollingNode builds the node's own JSON, resets both bitmap stitchers and
 * lastPosition, then hands control to scrollAndCapture. That loop fetches pages until the last
 * one, emitting progress, capturing each page into both stitchers and, when enabled, turning newly
 * visible children into JSON views shifted into scrolled-content coordinates. The stitched
 * scroll-area view is then placed ahead of those items, and the scroller is restored in every
 * case.
 */
package app.capture.uinodeprocessing

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import bi.JsonScrollView
import di.ScrollEventEmitter
import ei.BitmapStitcher
import ei.ScrollAreaBitmapBuilder
import gi.JsonBoundsBuilder
import gi.JsonNodeBuilder
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.uinode.PageScroller
import app.uinode.UiNode
import log.Logger
import vk.PreferenceKey
import yi.ScrollSessionStarter

class VerticalScrollSnapshotProvider(
    private val processor: UiNodeSnapshotProcessor,
    private val previewBitmapBuilder: BitmapStitcher,
    private val scrollAreaBitmapBuilder: ScrollAreaBitmapBuilder,
    private val scrollingNode: UiNode
) : BitmapSource {

    private val logger = Logger("UiVerticalScrollNodeSnapshotProvider")
    private val settings: SnapshotProcessorProvider = processor.provider
    private val view: View = processor.rootNode.window
    /**
     * Highest child position already emitted across pages, with -1 meaning none yet; it is reset
     * at the start of each capture.
     */
    private var lastPosition: Int = -1

    // Shifts the view and all of its descendants vertically by the given offset.
    fun offsetViewTree(jsonView: JsonScrollView, offset: Int) {
        // Mutates the layout JSON in place; recursion stops at views whose children are null.
        jsonView.layout.put("y", jsonView.layout.getInt("y") + offset)
        jsonView.children?.forEach { offsetViewTree(it, offset) }
    }

    override fun getPreviewBitmap(): Bitmap? {
        return previewBitmapBuilder.bitmap
    }

    private suspend fun capturePreview(page: PageScroller.Page, rect: Rect) {
        // One fresh capture per page is appended to both stitchers with the same page and
        // viewport, on the default dispatcher.
        val capturer = ScrollSessionStarter(settings.viewBitmapProviderFactory.config).getBitmap()
        withContext(settings.dispatcherDefault) {
            previewBitmapBuilder.append(capturer, page, rect)
            scrollAreaBitmapBuilder.append(capturer, page, rect)
        }
    }

    private suspend fun collectVisibleItems(
        page: PageScroller.Page, node: UiNode, rect: Rect,
        offsetY: Int, result: MutableList<JsonScrollView>,
        processor: UiNodeSnapshotProcessor
    ) {
        // Example: viewport top 100, accumulated scrollY 1500 and page bottom 800 give an offset
        // of 800 added to each child's y.
        val offset = rect.top + offsetY - page.rect.bottom
        // Copied so page.rect stays untouched; the top is set to Int.MIN_VALUE so it has no upper
        // limit.
        val panRect = Rect(page.rect).also { it.top = Int.MIN_VALUE }
        val processed = ArrayList<Int>()

        node.getChildNodes().forEach { childNode ->
            val bounds = childNode.getBounds()
            // A child counts when it ends at or above the page bottom; on the last page, children
            // straddling the bottom edge also count.
            val isVisible = bounds.bottom <= page.rect.bottom
                    || (page.isLast && bounds.top < page.rect.bottom && page.rect.bottom < bounds.bottom)
            val position = childNode.position

            // Skips positions already emitted. lastPosition advances only when processNode returns
            // a view, so a null result can be retried on a later page.
            if (isVisible && position > lastPosition) {
                processed.add(position)
                val jsonView = processor.processNode(childNode, panRect, true)
                if (jsonView != null) {
                    offsetViewTree(jsonView, offset)
                    result.add(jsonView)
                    lastPosition = position
                }
            }
        }
        logger.debug("processed items: $processed")
    }

    private suspend fun scrollAndCapture(scroller: PageScroller, json: JsonScrollView): Int {
        // The default of 0 means no pause between pages.
        val delayMillis = settings.preferencesStore.getInt(
            PreferenceKey.CLIENT_MODE_LONG_SNAPSHOT_SCROLL_DELAY_MILLISECONDS, 0
        ).milliseconds

        var scrollY = 0
        val items = mutableListOf<JsonScrollView>()
        val rect = scroller.getViewport()

        do {
            val current = scroller.nextPage().also { page ->
                logger.debug("processing: $page")
                // Added before items are collected, so offsetY already includes the current page's
                // height.
                scrollY += page.rect.height()
            }
            settings.snapshotStatusPublisher.snapshotState.emit(
                ScrollEventEmitter.ScrollEvent(
                    current.progressCount,
                    current.progressTotal
                )
            )
            delay(delayMillis)

            capturePreview(current, rect)
            if (processor.config.captureItems) {
                collectVisibleItems(current, scrollingNode, rect, scrollY, items, processor)
            }

            // Passes through the pausing controller's lock once per page before the loop
            // continues.
            settings.snapshotPausingController.withLock { previewBitmapBuilder.bitmap }
        } while (!current.isLast)

        // Replaces any existing children; captureScrollingNode later prepends the scroll-area
        // view.
        json.children = items
        return scrollY
    }

    suspend fun captureScrollingNode(): JsonScrollView {
        val scroller = scrollingNode.getScroller()
            ?: throw IllegalStateException("No scroller!")
        val jsonView = JsonScrollView().also {
            it.info = JsonNodeBuilder(scrollingNode.getName(), text = scrollingNode.getText()).toJson()
            val bounds = scrollingNode.getBounds()
            it.layout = JsonBoundsBuilder(
                width = bounds.width(),
                height = bounds.height(),
                x = bounds.left,
                y = bounds.top,
                image = null,
                color = "#00FFFFFF",
                isVisible = scrollingNode.isVisible(),
                alpha = 1.0.toFloat(),
                isSelected = scrollingNode.isSelected()
            ).toJson()
            it.heatmapId = scrollingNode.getState()?.heatmapId
        }

        try {
            lastPosition = -1
            // Reset the preview stitching state and size it to the root view
            previewBitmapBuilder.bitmap = null
            previewBitmapBuilder.filledHeight = 0
            previewBitmapBuilder.width = 0
            previewBitmapBuilder.height = 0
            previewBitmapBuilder.width = view.width
            previewBitmapBuilder.height = view.height
            // Reset the scroll area stitching state and size its budget to the scrolling node
            scrollAreaBitmapBuilder.bitmap?.recycle()
            scrollAreaBitmapBuilder.bitmap = null
            scrollAreaBitmapBuilder.filledHeight = 0
            scrollAreaBitmapBuilder.maxSize = 12_000_000
            scrollAreaBitmapBuilder.scale = 1.0
            // The budget is node area times 6, for example 1080 by 2000 gives 12,960,000.
            scrollAreaBitmapBuilder.maxSize =
                scrollingNode.getBounds().width() * scrollingNode.getBounds().height() * 6
            logger.debug("Starting scrolling ${scrollingNode.getName()}")
            scroller.reset()
            val totalHeight = scrollAndCapture(scroller, jsonView)
            val scrollAreaView = withContext(settings.dispatcherDefault) {
                scrollAreaBitmapBuilder.buildJsonView(scroller, totalHeight)
            }

            // The scroll-area view comes first, followed by the collected items; null children are
            // treated as empty.
            jsonView.children = listOf(scrollAreaView) + (jsonView.children ?: emptyList())
        } finally {
            // NonCancellable lets restore finish even when the capturing coroutine was cancelled
            // or threw.
            withContext(NonCancellable) {
                scroller.restore()
            }
        }

        return jsonView
    }
}
