/*
 * Draws one dashed line through the view's center, either horizontally or vertically. The color,
 * dash sizes, stroke width and orientation come from the StrokeView XML attributes. The init block
 * reads those attributes into fields and then builds the Paint from them. updateStyle can later
 * overwrite some of the fields and rebuilds the Paint the same way, while onDraw only reads the
 * fields and the current paint.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.encours

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.`is`.android.R

class StrokeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var orientation: Int
    lateinit var paint: Paint
    private var color: Int
    private var strokeWidth: Int
    private var dashLength: Int
    private var dashGap: Int


    init {
        // When an attribute is missing from the XML, a default is used: a 5px gap, a 5px dash, a
        // 3px width, black, and horizontal orientation.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.StrokeView, 0, 0)
        try {
            dashGap = attributes.getDimensionPixelSize(R.styleable.StrokeView_strokeViewGap, 5)
            dashLength = attributes.getDimensionPixelSize(R.styleable.StrokeView_strokeViewLength, 5)
            strokeWidth = attributes.getDimensionPixelSize(R.styleable.StrokeView_strokeViewWidth, 3)
            color = attributes.getColor(R.styleable.StrokeView_strokeViewColor, Color.BLACK)
            orientation = attributes.getInt(R.styleable.StrokeView_strokeViewOrientation, horizontalOrientation)

        } finally {
            // The TypedArray is recycled in finally, so it is released even if one of the reads
            // throws.
            attributes.recycle()
        }

        // This must run after the fields are read, because updatePaint reads them and paint is
        // lateinit.
        updatePaint()
    }

    /**
     * Each call creates a fresh Paint. The dash pattern alternates dashLength drawn pixels with
     * dashGap blank pixels, starting at phase 0; with the defaults that is 5 on, 5 off.
     */
    fun updatePaint() {
        paint = Paint().apply {
            isAntiAlias = true
        }
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        paint.pathEffect = DashPathEffect(floatArrayOf(dashLength.toFloat(), dashGap.toFloat()), 0f)
    }

    /**
     * A null argument keeps the current value, and stroke width and orientation cannot be changed
     * through this method.
     */
    fun updateStyle(color: Int?, strokeGap: Int?, strokeLength: Int?) {
        color?.let { this.color = it }
        strokeGap?.let { dashGap = it }
        strokeLength?.let { dashLength = it }
        updatePaint()
    }

    override fun onDraw(canvas: Canvas) {
        // Any orientation value other than horizontalOrientation draws a vertical line.
        if (orientation == horizontalOrientation) {
            // The line runs through the vertical middle, from x 0 to the full width; for example,
            // a 24px-tall view puts it at y 12.
            val centerY = height * 0.5f
            canvas.drawLine(0f, centerY, width.toFloat(), centerY, paint)
        } else {
            val centerX = width * 0.5f
            canvas.drawLine(centerX, 0f, centerX, height.toFloat(), paint)
        }
    }

    companion object {
        var horizontalOrientation: Int = 0
        var defaultStrokeStyle: Int = 1
    }
}
