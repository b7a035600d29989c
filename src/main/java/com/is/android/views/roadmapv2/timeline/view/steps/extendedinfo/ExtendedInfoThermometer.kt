/*
 * Paints coloured, proportionally sized sections across a seek bar, under the bar's own track and
 * thumb. setSectionInfos builds one Paint and one Rect per section, in list order. onDraw walks
 * the sections left to right, and each section's rectangle starts where the previous one ended.
 * Only the outer ends of the bar get rounded corners, drawn by drawRoundedRect. The init block
 * calls setSectionInfos with an empty list, so the late-initialised fields exist before the first
 * draw.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.extendedinfo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import app.config3.DimenIds
import sections.SectionInfo

class ExtendedInfoThermometer(context: Context, attrs: AttributeSet) : AppCompatSeekBar(context, attrs) {

    /**
     * These lists are index-aligned with sectionInfos. All three are replaced together on every
     * setSectionInfos call.
     */
    private lateinit var sectionPaints: MutableList<Paint>
    private lateinit var sectionRects: MutableList<Rect>

    private lateinit var sectionInfos: List<SectionInfo>
    /**
     * Inset in pixels, applied on the left, top and bottom. It is re-read from the dimension
     * resource on every setSectionInfos call, which overwrites any value assigned from outside.
     */
    var padding = 0

    init {
        setSectionInfos(ArrayList())
    }

    /**
     * Fills a rectangle whose four corners each get their own radius. Each corner's arc is
     * inscribed in a square of side 2×radius placed in that corner, so a radius of 0 gives a
     * square corner. It sets the paint's style to FILL as a side effect.
     */
    fun drawRoundedRect(
        drawingRect: Rect,
        topLeftRadius: Int = 0,
        bottomLeftRadius: Int = 0,
        topRightRadius: Int = 0,
        bottomRightRadius: Int = 0,
        canvas: Canvas,
        paint: Paint
    ) {
        val path = Path()
        val topLeftRect = RectF()
        val topRightRect = RectF()
        val bottomRightRect = RectF()
        val bottomLeftRect = RectF()
        val topRightRectRadiusLeft = drawingRect.right - topRightRadius * 2
        val topRightRectRadiusTop = drawingRect.top
        val topRightRectRadiusRight = drawingRect.right
        val topRightRectRadiusBottom = drawingRect.top + topRightRadius * 2
        topRightRect.set(
            topRightRectRadiusLeft.toFloat(),
            topRightRectRadiusTop.toFloat(),
            topRightRectRadiusRight.toFloat(),
            topRightRectRadiusBottom.toFloat()
        )
        val bottomRightRectLeft = drawingRect.right - bottomRightRadius * 2
        val bottomRightRectTop = drawingRect.bottom - (bottomRightRadius * 2)
        val bottomRightRectRight = drawingRect.right
        val bottomRightRectBottom = drawingRect.bottom
        bottomRightRect.set(
            bottomRightRectLeft.toFloat(),
            bottomRightRectTop.toFloat(),
            bottomRightRectRight.toFloat(),
            bottomRightRectBottom.toFloat()
        )
        val bottomLeftRectLeft = drawingRect.left
        val bottomLeftRectTop = drawingRect.bottom - bottomLeftRadius * 2
        val bottomLeftRectRight = drawingRect.left + bottomLeftRadius * 2
        val bottomLeftRectBottom = drawingRect.bottom
        bottomLeftRect.set(
            bottomLeftRectLeft.toFloat(),
            bottomLeftRectTop.toFloat(),
            bottomLeftRectRight.toFloat(),
            bottomLeftRectBottom.toFloat()
        )
        val topLeftRectLeft = drawingRect.left
        val topLeftRectTop = drawingRect.top
        val topLeftRectRight = drawingRect.left + topLeftRadius * 2
        val topLeftRectBottom = drawingRect.top + topLeftRadius * 2
        topLeftRect.set(
            topLeftRectLeft.toFloat(),
            topLeftRectTop.toFloat(),
            topLeftRectRight.toFloat(),
            topLeftRectBottom.toFloat()
        )
        path.reset()
        path.moveTo((drawingRect.left + topLeftRadius).toFloat(), drawingRect.top.toFloat())
        path.lineTo((drawingRect.right - topRightRadius).toFloat(), drawingRect.top.toFloat())
        // The arcs run clockwise from top-right, each sweeping 90 degrees. arcTo joins every arc
        // to the current point with a straight line.
        path.arcTo(topRightRect, -90F, 90F)
        path.lineTo(drawingRect.right.toFloat(), (drawingRect.bottom - bottomRightRadius).toFloat())
        path.arcTo(bottomRightRect, 0F, 90F)
        path.lineTo((drawingRect.left - bottomLeftRadius).toFloat(), drawingRect.bottom.toFloat())
        path.arcTo(bottomLeftRect, 90F, 90F)
        path.lineTo(drawingRect.left.toFloat(), (drawingRect.top + topLeftRadius).toFloat())
        path.arcTo(topLeftRect, 180F, 90F)
        path.close()
        paint.style = Paint.Style.FILL
        canvas.drawPath(path, paint)
    }

    /**
     * colorHex must not return null because of the !!. A value without a leading '#' gets one
     * added, for example "FF0000" becomes "#FF0000". Color.parseColor throws on any string it
     * cannot parse.
     */
    fun setSectionInfos(sectionInfos: List<SectionInfo>) {
        padding = resources.getDimensionPixelSize(DimenIds.thermometerPadding)
        this.sectionInfos = sectionInfos

        sectionPaints = ArrayList()
        sectionRects = ArrayList()
        for (sectionInfo in sectionInfos) {
            val paint = Paint()
            var hexa = sectionInfo.colorHex(context)!!
            if (!hexa.startsWith("#")) {
                hexa = "#$hexa"
            }
            paint.color = Color.parseColor(hexa)
            sectionPaints.add(paint)
            sectionRects.add(Rect())
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (sectionInfos.isEmpty()) {
            return
        }
        // Example: view width 200 with padding 10 gives width 190 and a first start of 10.
        val width = width - padding
        val height = height
        var start = padding
        // 2 * padding / 2 is exactly padding, so the bottom inset equals the top inset.
        val end = height - 2 * padding / 2
        for (i in sectionInfos.indices) {
            // This is integer arithmetic, and each section's percent is measured from the previous
            // section's right edge. With the example above and percent 50, x = 10 + 190 * 50 / 100
            // = 105.
            var x = start + width * sectionInfos[i].percent / 100
            // The last section always reaches the end of the bar.
            if (i == sectionInfos.size - 1 && x != width) {
                x = width
            }
            // Each rectangle starts at the previous section's right edge, so sections touch with
            // no gap between them.
            sectionRects[i].set(start, padding, x, end)
            // The first section rounds its left corners with radius 5. It also rounds its right
            // corners when it is the only section. The last section rounds only its right corners,
            // and middle sections stay square.
            if (i == 0) {
                val rightRadius = if (sectionInfos.size == 1) 5 else 0
                drawRoundedRect(sectionRects[i], 5, 5, rightRadius, rightRadius, canvas, sectionPaints[i])
            } else if (i == sectionInfos.size - 1) {
                drawRoundedRect(sectionRects[i], 0, 0, 5, 5, canvas, sectionPaints[i])
            } else {
                drawRoundedRect(sectionRects[i], 0, 0, 0, 0, canvas, sectionPaints[i])
            }
            start = x
        }
        // The sections are drawn first so that the seek bar's own drawing appears on top of them.
        super.onDraw(canvas)
    }
}
