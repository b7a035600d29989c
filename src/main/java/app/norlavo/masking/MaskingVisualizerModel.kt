/*
 * Keeps the current list of masked rectangles and a visualizer view reference, and walks a
 * ViewLight tree depth-first to collect rectangles of masked leaves.
 */
package app.norlavo.masking

import android.graphics.Rect
import com.solraren.android.internal.features.norlavo.visualizer.MaskingVisualizerView
import device.DeviceInfo
import masking.ViewLight

internal class MaskingVisualizerModel(private val deviceInfo: DeviceInfo) {

    /**
     * Volatile so readers on other threads see the latest assignment; collectMaskedRects only
     * fills the list it is given and never sets this.
     */
    @Volatile
    var maskedRects: List<Rect> = emptyList()
        private set

    var maskingVisualizerView: MaskingVisualizerView? = null

    fun collectMaskedRects(viewLight: ViewLight, maskedRects: ArrayList<Rect>) {
        // Only visible, masked leaf views produce a rect, shifted up by the status bar height
        if (viewLight.isMasked == true &&
            viewLight.children.isEmpty() &&
            viewLight.isVisible && !viewLight.isTransparent
        ) {
            // Example: x 10, y 100, width 50, height 20 with a status bar of 24 gives Rect(10, 76,
            // 60, 96).
            maskedRects.add(
                Rect(
                    viewLight.x,
                    viewLight.y - deviceInfo.statusBarHeight,
                    viewLight.x + viewLight.width,
                    viewLight.y + viewLight.height - deviceInfo.statusBarHeight
                )
            )
        }

        viewLight.children.forEach { childViewLight ->
            collectMaskedRects(childViewLight, maskedRects)
        }
    }
}
