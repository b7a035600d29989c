/*
 * Draws a square, self-refreshing bar chart of the latest timing samples in the shared profiler
 * store. Each draw posts the next invalidation 100 ms later, copies the light-process buffer under
 * the store's lock and plots its newest 25 values. maxValue and frameCounter persist between
 * frames to give a slowly decaying scale.
 */
package com.solraren.android.internal.features.norlavo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min
import profiler.BaseStore

internal class NorlaVoProfilerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val backgroundPaint: Paint = Paint().apply {
        color = Color.parseColor("#000000")
        alpha = 100
        style = Paint.Style.FILL
    }
    val barPaint: Paint = Paint().apply {
        color = Color.parseColor("#4ECDC4")
        style = Paint.Style.FILL
    }
    val textPaint: Paint = Paint().apply {
        color = Color.parseColor("#6BFFB5")
        textSize = 40f
    }
    val fontMetrics: Paint.FontMetrics = Paint.FontMetrics()

    var maxValue = 0f
    var frameCounter = 0

    /**
     * Always square: the height reuses the width, which is 200 px unless the spec is exact or
     * tighter.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.AT_MOST -> min(200, MeasureSpec.getSize(widthMeasureSpec))
            else -> 200
        }

        setMeasuredDimension(width, width)
    }

    override fun onDraw(canvas: Canvas) {
        // Redraw every 100 ms
        postDelayed({ invalidateView(this@NorlaVoProfilerView) }, 100L)

        super.onDraw(canvas)

        val store = ProfilerStore.instance.value
        // Copying under the store's monitor lets the frame work on its own list; a missing buffer
        // gives an empty one.
        val entries = synchronized(store) {
            (store.buffers[ProfilerStore.ProfilerProcessType.ANDROID_VIEW_TO_VIEW_LIGHT_PROCESS]?.entries() ?: emptyList())
                .map { BaseStore.Entry(it.label, it.value) }
        }

        // A null value among the newest 25 throws at the !!.
        val values = entries
            .takeLast(25)
            .map { it.value!! }

        // The next redraw is already posted, so an empty buffer keeps polling but draws nothing.
        if (values.isEmpty()) return

        val width = width.toFloat()
        val height = height.toFloat()
        val barWidth = width / values.size
        val currentMax = values.lastOrNull()?.toFloat() ?: 1f

        // Follow new peaks at once; after 50 frames below the peak, shrink the scale by 20% per frame
        if (currentMax >= maxValue) {
            maxValue = currentMax
        } else {
            frameCounter++
            if (frameCounter >= 50) {
                // Example: with a peak of 100 and the newest sample at 30, the scale goes 80, 64,
                // 51.2, 40.96, 32.77, then 26.2 is below 30, so it resets to 30.
                maxValue *= 0.8f
                if (maxValue < currentMax) {
                    maxValue = currentMax
                    frameCounter = 0
                }
            }
        }

        canvas.drawRect(0f, 0f, this.width.toFloat(), this.height.toFloat(), backgroundPaint)

        // At width 200 with 25 values, each bar is 8 px wide and grows up from the bottom.
        values.forEachIndexed { index, value ->
            val barHeight = (value / maxValue) * height
            canvas.drawRect(
                index * barWidth,
                height - barHeight,
                (index + 1) * barWidth,
                height,
                barPaint
            )
        }

        val maxText = "Max: ${maxValue.toInt()}ms"

        textPaint.getFontMetrics(fontMetrics)
        // Using the full line height as the baseline keeps the max label inside the top edge.
        val bottomTextSpace = fontMetrics.bottom - fontMetrics.top

        textPaint.textAlign = Paint.Align.LEFT
        canvas.drawText(maxText, 10f, bottomTextSpace, textPaint)

        val lastValue = values.last()
        val valueBarHeight = (lastValue / maxValue) * height
        val valueText = lastValue.toInt().toString()

        textPaint.textAlign = Paint.Align.RIGHT
        // The newest value is right-aligned just above the top of its bar.
        canvas.drawText(valueText, width, height - valueBarHeight - fontMetrics.descent, textPaint)
    }

    private fun invalidateView(view: NorlaVoProfilerView) {
        view.invalidate()
    }
}
