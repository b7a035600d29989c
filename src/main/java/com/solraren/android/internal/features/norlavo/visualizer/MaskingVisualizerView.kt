/*
 * Paints the rectangles listed in a MaskingVisualizerModel as filled overlays. The constructor
 * registers the view with the model, so the model holds a reference to it. Each onDraw then reads
 * the model's current maskedRects, so the view shows whatever the model holds at redraw time.
 */
package com.solraren.android.internal.features.norlavo.visualizer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import app.norlavo.masking.MaskingVisualizerModel

@SuppressLint("ViewConstructor")
class MaskingVisualizerView(context: Context, private val model: MaskingVisualizerModel) : View(context) {
    private val maskPaint: Paint = Paint().apply {
        color = 0x808080
        style = Paint.Style.FILL
        alpha = 240
    }

    init {
        model.maskingVisualizerView = this
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        model.maskedRects.forEach { rect -> canvas.drawRect(rect, maskPaint) }
    }
}
