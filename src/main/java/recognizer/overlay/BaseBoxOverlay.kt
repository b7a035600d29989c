/*
 * Draws the scan-box frame. A fill colour covers the whole canvas, then a CLEAR-mode paint cuts
 * the rounded box out of it, and finally the box border is stroked. Subclasses call super.draw
 * first and draw over it, reusing boxRect and cornerRadius.
 */
package recognizer.overlay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.color.ColorResolver
import com.calberio.feature.recognizer.RecognizerColor
import com.calberio.feature.recognizer.RecognizerDimen
import com.calberio.vision.overlay.GraphicOverlay

internal abstract class BaseBoxOverlay(
    overlay: GraphicOverlay,
    boxShape: BoxShape = BoxShape.Rectangle
) : GraphicOverlay.Graphic(overlay) {

    private val strokePaint = Paint().apply {
        color = ColorResolver.resolve(context, RecognizerColor.scanBoxStroke)
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimensionPixelOffset(RecognizerDimen.scanBoxStrokeWidth).toFloat()
    }
    private val fillPaint = Paint().apply {
        color = ColorResolver.resolve(context, RecognizerColor.scanBoxBackground)
    }
    private val clearPaint = Paint().apply {
        // The clearing stroke matches the border width, so the part of the border drawn outside
        // the box's fill area also lies on cleared pixels rather than on the dim fill.
        strokeWidth = strokePaint.strokeWidth
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    val cornerRadius = context.resources.getDimensionPixelOffset(RecognizerDimen.scanBoxCornerRadius).toFloat()
    val outlinePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = strokePaint.strokeWidth
        pathEffect = CornerPathEffect(cornerRadius)
    }

    /**
     * Computed once at construction, from the overlay size and BoxGeometry settings at that
     * moment.
     */
    val boxRect = BoxGeometry.shapeRect(overlay, boxShape)

    override fun draw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), fillPaint)
        // Clearing must follow the background fill, or there would be nothing to cut through. The
        // FILL pass empties the interior and the STROKE pass empties the border band.
        clearPaint.style = Paint.Style.FILL
        canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, clearPaint)
        clearPaint.style = Paint.Style.STROKE
        canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, clearPaint)
        canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, strokePaint)
    }
}
