/*
 * Resets the shared scroll bitmap builder to its defaults, then calls scrollForward on the node
 * and logs before and after. It returns whatever the final log call returns.
 */
package app.capture.uinodeprocessing

import app.uinode.PageScroller

class ScrollRestoreContinuation(
    private val viewBitmapBuilder: VerticalScrollSnapshotProvider,
    private val scrollableNode: PageScroller
) {
    suspend operator fun invoke(): String {
        viewBitmapBuilder.scrollAreaBitmapBuilder.run {
            bitmap?.recycle()
            bitmap = null
            offset = 0
            maxPixels = 12000000
            scale = 1.0
        }

        viewBitmapBuilder.logger.log("Restoring scroller initial state")
        scrollableNode.scrollForward()

        return viewBitmapBuilder.logger.log("Scroller done")
    }
}
