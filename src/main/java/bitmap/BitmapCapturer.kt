/*
 * Walks a ViewLight tree depth-first, tells each visible, non-opaque node's bitmap provider to
 * capture, and logs how long the walk took and how many nodes it counted. captureView resets the
 * shared bitmapCount before each walk.
 */
package bitmap

import logging.logException
import masking.ViewLight
import log.Logger

class BitmapCapturer {
    val logger = Logger("BitmapCapturer")
    var bitmapCount = 0



    fun captureView(viewLight: ViewLight) {
        try {
            // Just for logs
            bitmapCount = 0
            val startTime = System.currentTimeMillis()

            captureTree(viewLight)

            val timeSpentMillis = System.currentTimeMillis() - startTime
            logger.info("CreateBitmap Stats: t=$timeSpentMillis" + bitmapCount)
        } catch (exc: Throwable) {
            logger.error(exc, "Bitmap creation fails")
        }
    }

    fun captureTree(viewLight: ViewLight) {
        try {
            // Only visible, non-opaque views are captured
            if (!viewLight.isHidden() && viewLight.alpha() > 0.0f && viewLight.isShown() && !viewLight.isOpaque()) {
                val bitmapProvider = viewLight.bitmapProvider()
                bitmapProvider?.capture()
                // Counted even when the provider is null.
                bitmapCount++
            }
        } catch (exc: Throwable) {
            logger.logException("Fatal error drawing: $viewLight", exc)
        }

        // Children are visited even when this node was skipped or threw, so one bad node does not
        // end the walk.
        viewLight.children().forEach {
            captureTree(it)
        }

    }
}
