package app.capture.uinodeprocessing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import app.uinode.PageScroller

/**
 * Processes the screenshot taken for one scroll page: appends its slices to the preview bitmap and
 * stitches the page into the scroll area bitmap.
 *
 * @param capturer Provides a screenshot of the scrollable view.
 * @param context The context for the scroll capture by [VerticalScrollSnapshotProvider].
 * @param pageInfo Provides scroller information and page rectangle within the scrollable content.
 * @param scrollContainerRect The available scroll area in the scroll container.
 */
class ProcessPageBitmapsContinuation(
  private val capturer: ScreenshotCapturer,
  private val context: VerticalScrollSnapshotProvider,
  private val pageInfo: PageScroller.Page,
  private val scrollContainerRect: Rect,
) {
  fun process() {
    val bitmap = capturer.capture(context.view)

    // Preview slices are added only while the processor's scroller node still has the scrolling
    // node's tag. Stitching below runs either way.
    if (context.processor.scrollerRef.node?.getTag() == context.scrollingNode.getTag()) {

      // The first page also contributes the area above the scroll container, and the last page the
      // area below it.
      if (pageInfo.isFirst()) {
        context.previewBitmapBuilder.append(
          bitmap,
          Rect(
            0,
            0,
            bitmap.width,
            scrollContainerRect.top,
          ),
        )
      }

      context.previewBitmapBuilder.append(
        bitmap,
        Rect(
          0,
          pageInfo.getRect().top,
          bitmap.width,
          pageInfo.getRect().bottom,
        ),
      )

      if (pageInfo.isLast()) {
        context.previewBitmapBuilder.append(
          bitmap,
          Rect(
            0,
            scrollContainerRect.bottom,
            bitmap.width,
            bitmap.height,
          ),
        )
      }
    }

    val builder = context.scrollAreaBitmapBuilder
    val pageRect = pageInfo.getRect()
    val width = pageRect.width()
    val height = pageRect.height()
    // An empty page rectangle adds nothing and leaves currentHeight unchanged.
    if (width > 0 && height > 0) {
      val pageBitmap = Bitmap.createBitmap(width, height, builder.bitmapConfig)
      Canvas(pageBitmap).drawBitmap(bitmap, pageRect, RectF(0f, 0f, width.toFloat(), height.toFloat()), null)
      // currentHeight and requiredHeight are unscaled, which is why the bitmap height is divided
      // by scale.
      val requiredHeight = pageBitmap.height + builder.currentHeight
      val current = builder.bitmap
      if (current == null) {
        builder.bitmap = Bitmap.createBitmap(pageBitmap.width, requiredHeight, builder.bitmapConfig)
      } else if (current.height / builder.scale < requiredHeight) {
        // The stitched bitmap is too small: grow it, halving the scale while it exceeds the pixel budget
        val oldBitmap = builder.bitmap!!
        val oldScale = builder.scale
        // Allocate 1.5× the required height so later pages usually fit without reallocating.
        val newHeight = (requiredHeight * 1.5f).toInt()
        // Halving the scale halves both dimensions, so the pixel count drops fourfold. Example:
        // 1000 wide × 6000 tall is 6M pixels; with a 4M budget, scale 0.5 gives 1.5M.
        var pixels = oldBitmap.width * (builder.scale * newHeight).toInt()
        while (pixels > builder.maxNumberOfPixels) {
          builder.scale /= 2
          pixels /= 4
        }
        val scaleRatio = builder.scale / oldScale
        if (scaleRatio != 1.0) {
          ScrollAreaBitmapBuilder.logger.d(
            "Rescaling bitmap from $oldScale to ${builder.scale}. Width: ${(oldBitmap.width / oldScale).toInt()}" +
              ", old height: ${builder.currentHeight}, new height: $newHeight, max number of pixels: ${builder.maxNumberOfPixels}.",
          )
        }
        val rescaled = Bitmap.createBitmap(
          (oldBitmap.width * scaleRatio).toInt(),
          (newHeight * builder.scale).toInt(),
          builder.bitmapConfig,
        )
        // Rows not yet drawn stay white instead of transparent.
        rescaled.eraseColor(Color.WHITE)
        Canvas(rescaled).drawBitmap(
          oldBitmap,
          Rect(0, 0, oldBitmap.width, oldBitmap.height),
          Rect(0, 0, rescaled.width, (oldBitmap.height * scaleRatio).toInt()),
          null,
        )
        // Recycle only after its pixels are copied into the rescaled bitmap.
        oldBitmap.recycle()
        builder.bitmap = rescaled
      }
      builder.bitmap?.let { target ->
        Canvas(target).drawBitmap(
          pageBitmap,
          Rect(0, 0, pageBitmap.width, pageBitmap.height),
          Rect(
            0,
            (builder.currentHeight * builder.scale).toInt(),
            (pageBitmap.width * builder.scale).toInt(),
            ((pageBitmap.height + builder.currentHeight) * builder.scale).toInt(),
          ),
          null,
        )
      }
      pageBitmap.recycle()
      builder.currentHeight += height
    }
  }
}
