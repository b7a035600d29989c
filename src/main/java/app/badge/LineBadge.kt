/*
 * A Drawable that fills its bounds with a rounded rectangle and centres one line of bold text on
 * it. The Builder gathers the settings, and text() hands the builder itself to the drawable.
 * Colours and text size are copied into the two paints once, at construction. Width, height,
 * padding and corner radius are read from the builder each time they are needed, so shape changes
 * made to the builder after text() still show.
 */
package app.badge

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A line's name drawn on a rounded rectangle of the line's colour, for lines without an icon.
 * Built with builder()...prepare()...text(name).
 */
class LineBadge private constructor(private val builder: Builder, private val text: String) : Drawable() {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = builder.backgroundColor }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = builder.textColor
        textSize = builder.textSize.toFloat()
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }

    /** Whether the badge was asked to animate; it is drawn still. */
    val animated: Boolean get() = builder.animated

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        val radius = builder.cornerRadius.toFloat()
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint)
        // Ascent is negative and descent positive, so this centres the glyph box: ascent -30 and
        // descent 8 give a baseline 11 px below the centre.
        val baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, rect.centerX(), baseline, textPaint)
    }

    /**
     * A width above 0 is used as given; otherwise text measuring 40 px with padding 6 gives 52.
     */
    override fun getIntrinsicWidth(): Int =
        if (builder.width > 0) builder.width
        else textPaint.measureText(text).toInt() + 2 * builder.padding

    /**
     * The default -1 is the Drawable convention for no intrinsic height, so the drawable then
     * takes the height of the bounds it is given.
     */
    override fun getIntrinsicHeight(): Int = builder.height

    /**
     * Alpha and the colour filter go to both paints, so the background and the text fade and tint
     * together.
     */
    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    /**
     * The corners outside the rounded rectangle stay transparent, so the drawable is never
     * reported as opaque.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Builder {
        internal var backgroundColor = 0
        internal var textColor = 0
        internal var textSize = 0
        internal var padding = 0
        internal var height = -1
        internal var width = -1
        internal var animated = false
        internal var cornerRadius = 0

        fun backgroundColor(color: Int) = apply { backgroundColor = color }
        fun textColor(color: Int) = apply { textColor = color }
        fun textSize(size: Int) = apply { textSize = size }
        fun padding(padding: Int) = apply { this.padding = padding }

        /** Ends the colours and text settings; the shape's follow. */
        fun prepare() = this
        fun height(height: Int) = apply { this.height = height }
        fun width(width: Int) = apply { this.width = width }
        fun animated(animated: Boolean) = apply { this.animated = animated }
        fun cornerRadius(radius: Int) = apply { cornerRadius = radius }

        fun text(text: String): Drawable = LineBadge(this, text)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
