/*
 * Wraps a loaded operator icon for Coil: when the operator's icon style string resource reads
 * "circle", the icon is redrawn centred inside a thin bordered circle on a square bitmap.
 * Otherwise, including when no such resource exists, the bitmap passes through unchanged.
 */
package com.app.idfm.maas.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.core.graphics.applyCanvas
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import coil.size.Dimension
import coil.size.Size
import coil.transform.Transformation
import com.calberio.design.R
import com.calberio.design.tools.dp2px
import com.`is`.android.sharedextensions.getIdentifier

/**
 * Draws the operator icon inside a bordered circle when the operator's icon style resource is "circle".
 */
class IdfmServiceIconTransformation(val operatorId: String?, val context: Context) : Transformation {

    /**
     * Coil keys cached results on this, so each operator id gets its own cached transformed
     * bitmap.
     */
    override val cacheKey: String = "${IdfmServiceIconTransformation::class.java.name}-$operatorId"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap =
        if (context.getIdentifier("${operatorId}_operator_icon_style")?.let { context.getString(it) } == "circle") {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

            // A dimension that is not in pixels, such as an undefined one, falls back to the
            // input's own size.
            val targetWidth = size.width.let { if (it is Dimension.Pixels) it.px else input.width }
            val targetHeight = size.height.let { if (it is Dimension.Pixels) it.px else input.height }
            // The output is square on the shorter side, so a 120×90 target gives a 90 px diameter.
            val diameter = kotlin.math.min(targetWidth, targetHeight)
            val halfDiameter = diameter / 2f

            val output = createBitmap(diameter, diameter, input.config)
            output.applyCanvas {
                paint.style = Paint.Style.STROKE
                paint.color = ContextCompat.getColor(context,R.color.service_icon_border_color)
                paint.strokeWidth = context.dp2px(1).toFloat()
                // The radius is pulled in by one stroke width so the border stays inside the
                // bitmap.
                drawCircle(halfDiameter, halfDiameter, (halfDiameter - context.dp2px(1)), paint)
                val scaledInputWidth = diameter - 2 * context.dp2px(5)
                // The height keeps the input's aspect ratio: with a 100 px diameter and dp2px(5)
                // returning 10, a 200×100 input scales to 80×40 and is drawn at (10, 30).
                val scaledInputHeight = (scaledInputWidth * (input.height.toDouble() / input.width)).toInt()
                val scaledInput = input.scale(scaledInputWidth, scaledInputHeight, false)
                drawBitmap(
                    scaledInput,
                    halfDiameter - scaledInputWidth / 2f,
                    halfDiameter - scaledInputHeight / 2f,
                    paint)
                scaledInput.recycle()
            }
        } else {
            input
        }

}
