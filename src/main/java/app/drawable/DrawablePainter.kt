/*
 * Adapts an Android Drawable to a Compose Painter. Drawing reads a snapshot-state counter, so each
 * invalidateDrawable from the attached callback bumps it and triggers a redraw. The same callback
 * also refreshes the reported intrinsic size and posts animation frames on the main thread. The
 * callback is attached and animation started when the painter is remembered. Both forgetting and
 * abandoning stop the animation, hide the drawable and detach the callback.
 */
package app.drawable

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * A [Painter] that draws an Android [Drawable], keeping its intrinsic size and
 * animation callbacks in sync with Compose.
 */
class DrawablePainter(
    public val drawable: Drawable,
) : Painter(), RememberObserver {

    /**
     * Incremented only by the callback; its value is never used, only read in onDraw so Compose
     * redraws when it changes.
     */
    private var drawInvalidateTick by mutableStateOf(value = 0)
    /**
     * Lazy, so one callback instance is reused across every remember/forget cycle of this painter.
     */
    private val drawCallback: Drawable.Callback by lazy { PainterDrawableCallback(this) }
    /**
     * State-backed so a drawable whose intrinsic size changes mid-animation causes relayout;
     * Size.Unspecified when either dimension is negative.
     */
    private var currentSize by mutableStateOf(value = getIntrinsicSize(drawable))

    init {
        // Gives the drawable sane bounds before the first draw, which later replaces them with the
        // draw size.
        setupDrawableDimensions()
    }

    private fun setupDrawableDimensions() {
        if (drawable.hasValidIntrinsicWidth() && drawable.hasValidIntrinsicHeight()) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override val intrinsicSize: Size
        get() = currentSize

    override fun DrawScope.onDraw() {
        val canvas = drawContext.canvas

        // Without this, some animations won't run properly.
        @Suppress("UnusedExpression")
        drawInvalidateTick

        // Saved and restored because the animated-image path scales the canvas; restore in finally
        // keeps that scale from leaking even if draw throws.
        canvas.save()
        try {
            configureDrawableForSize(canvas)
            drawable.draw(canvas.nativeCanvas)
        } finally {
            canvas.restore()
        }
    }

    private fun Drawable.hasValidIntrinsicWidth(): Boolean = intrinsicWidth >= 0

    private fun Drawable.hasValidIntrinsicHeight(): Boolean = intrinsicHeight >= 0

    private fun DrawScope.configureDrawableForSize(canvas: Canvas) {
        // Below API 31 an AnimatedImageDrawable is scaled via the canvas instead of resized
        // through its bounds.
        val is26PlusAnimatedImageDrawable = SDK_INT < Build.VERSION_CODES.S &&
            drawable is AnimatedImageDrawable

        if (is26PlusAnimatedImageDrawable) {
            configureAnimatedImageDrawableDimensions(canvas)
        } else {
            // Bounds follow the draw area, rounded: 99.6 x 50.4 becomes 100 x 50.
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
        }
    }

    private fun DrawScope.configureAnimatedImageDrawableDimensions(canvas: Canvas) {
        // Example: drawing a 100x50 intrinsic image into 200x100 scales by 2 on each axis.
        val scaleX = size.width / intrinsicSize.width
        val scaleY = size.height / intrinsicSize.height
        canvas.scale(scaleX, scaleY)
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps 0..1 to 0..255, e.g. 0.5 → 127.5 → 128; out-of-range inputs are clamped.
        val clampedAlpha = (alpha * 255).roundToInt()
            .coerceIn(minimumValue = 0, maximumValue = 255)

        drawable.alpha = clampedAlpha
        // True tells Compose the drawable applies alpha itself, so no extra layer is needed.
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        // A null filter clears any filter previously set.
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        @Suppress("WhenWithOnlyElse")
        val drawableDirection = when (layoutDirection) {
            LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
            else -> View.LAYOUT_DIRECTION_RTL
        }

        // Returns whatever the drawable reports for the direction change.
        return drawable.setLayoutDirection(drawableDirection)
    }

    override fun onRemembered() {
        // Attached before starting so the first animation frames already reach the callback.
        drawable.callback = drawCallback
        configureDrawable()
    }

    private fun configureDrawable() {
        // Second argument asks the drawable to restart its animation from the beginning.
        drawable.setVisible(true, true)
        startIfAnimatable()
    }

    private fun startIfAnimatable() {
        if (drawable is Animatable) {
            drawable.start()
        }
    }

    override fun onAbandoned() {
        resetStateAndFreeResources()
    }

    override fun onForgotten() {
        resetStateAndFreeResources()
    }

    /**
     * Detaching the callback last means the drawable no longer reaches back into this painter
     * after it leaves composition.
     */
    private fun resetStateAndFreeResources() {
        stopIfAnimatable()
        resetDrawableVisibility()
        drawable.callback = null
    }

    private fun stopIfAnimatable() {
        if (drawable is Animatable) {
            drawable.stop()
        }
    }

    private fun resetDrawableVisibility() {
        drawable.setVisible(false, false)
    }

    internal class PainterDrawableCallback(
        private val painter: DrawablePainter,
    ) : Drawable.Callback {

        override fun invalidateDrawable(who: Drawable) {
            // State write that invalidates onDraw.
            painter.drawInvalidateTick++

            val currentSize = getIntrinsicSize(painter.drawable)
            // Re-read on every invalidation so size changes during animation are published.
            painter.currentSize = currentSize
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
            // `when` is an uptime timestamp, matching Handler.postAtTime.
            getMainHandler().postAtTime(what, `when`)
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            // Removes every pending post of this runnable on the main handler.
            getMainHandler().removeCallbacks(what)
        }
    }
}
