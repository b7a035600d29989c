/*
 * Builds the JSON entry for one scrolled item. It crops the top-left of the shared scroll bitmap
 * to the viewport width and the item height, then resets the shared bitmap builder. It returns a
 * JsonScrollView named "item" that carries the crop as its data. The bitmap builder is owned by
 * the VerticalScrollSnapshotProvider, so calling build also clears that provider's captured
 * bitmap.
 */
package app.capture.uinodeprocessing

import android.graphics.Rect
import app.capture.json.JsonBoundsBuilder
import app.capture.json.JsonNodeBuilder
import app.capture.output.JsonScrollView
import app.capture.scroll.ScrollSessionStarter
import app.uinode.PageScroller

class ScrollItemJsonBuilder(
    private val viewBitmapBuilder: VerticalScrollSnapshotProvider,
    private val scrollableNode: PageScroller,
    private val itemHeight: Int
) {
    fun build(): JsonScrollView {
        val boundsRect: Rect = scrollableNode.viewport
        val bitmapBuilder = viewBitmapBuilder.scrollAreaBitmapBuilder
        val mergedBitmapData = boundsRect.run {
            // The crop size is multiplied by the builder's scale: a width of 400, an itemHeight of
            // 200 and a scale of 0.5 give a 200 by 100 crop. A zero width or height gives null
            // data, but a missing bitmap throws.
            if (width() > 0 && itemHeight > 0) {
                bitmapBuilder.bitmap?.let {
                    ScrollSessionStarter.MergedBitmapBuilder(it, true).build(
                        0,
                        0,
                        (boundsRect.width() * bitmapBuilder.scale).toInt(),
                        (itemHeight * bitmapBuilder.scale).toInt()
                    )
                } ?: throw IllegalStateException("Cannot generate merged bitmap!")
            } else {
                null
            }
        }

        // The reset runs only after the crop is built, so the bitmap is recycled after
        // MergedBitmapBuilder has used it.
        bitmapBuilder.run {
            bitmap?.recycle()
            bitmap = null
            offset = 0
            maxPixels = 12000000
            scale = 1.0
        }

        return JsonScrollView().apply {
            node = JsonNodeBuilder("item", description = "item:eq(0)").build()
            bounds = JsonBoundsBuilder(
                boundsRect.width(),
                itemHeight,
                boundsRect.left,
                boundsRect.top,
                data = mergedBitmapData,
                backgroundColor = "#00FFFFFF",
                visible = true,
                alpha = 1f
            ).build()
        }
    }
}
