/*
 * Draws the base scan box and then a pulsing rounded outline around it. The animator's current
 * values scale the outline's alpha, stroke width and padding on every frame. Colour and size
 * limits are read from resources once, at construction.
 */
package recognizer.overlay

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import animation3.OverlayAnimator
import app.color.ColorResolver
import com.calberio.feature.recognizer.RecognizerColor
import com.calberio.feature.recognizer.RecognizerDimen
import com.calberio.vision.overlay.GraphicOverlay

internal class AnimatedBoxOverlay(
    overlay: GraphicOverlay,
    boxShape: BoxShape,
    private val animator: OverlayAnimator
) : BaseBoxOverlay(overlay, boxShape) {

    private val animatedPaint = Paint()
    private val maxPadding: Int
    private val maxStrokeWidth: Int
    private val baseAlpha: Int

    init {
        val resources = overlay.resources
        animatedPaint.style = Paint.Style.STROKE
        animatedPaint.color = ColorResolver.resolve(context, RecognizerColor.scanBoxPulse)
        maxPadding = resources.getDimensionPixelOffset(RecognizerDimen.scanBoxPulsePadding)
        maxStrokeWidth = resources.getDimensionPixelOffset(RecognizerDimen.scanBoxPulseStrokeWidth)
        // Read after the colour is set, so it holds the resolved colour's alpha; each frame scales
        // this stored value.
        baseAlpha = animatedPaint.alpha
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Scaling from baseAlpha rather than the paint's current alpha stops frames from
        // compounding; for example, 255 × 0.4 gives 102.
        animatedPaint.alpha = (baseAlpha * animator.getPulseAlpha()).toInt()
        animatedPaint.strokeWidth = maxStrokeWidth * animator.getDotScale()
        // For example, with maxPadding 12 px and a ripple scale of 0.5, the outline sits 6 px
        // outside the box on every side.
        val p = maxPadding * animator.getRippleScale()
        canvas.drawRoundRect(
            RectF(
                boxRect.left - p,
                boxRect.top - p,
                boxRect.right + p,
                boxRect.bottom + p
            ),
            cornerRadius,
            cornerRadius,
            animatedPaint
        )
    }
}
