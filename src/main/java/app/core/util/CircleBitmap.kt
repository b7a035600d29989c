package app.core.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.annotation.IntRange

/**
 * Create a circle bitmap with a border and a custom size.
 *
 * @param inverted set true for a white circle with border in borderColor.
 */
fun createCircleBitmap(
    @ColorInt borderColor: Int,
    @IntRange(from = 0) borderWidth: Int,
    @IntRange(from = 0) size: Int,
    inverted: Boolean = false
): Bitmap {
    val circlePaint = Paint().apply {
        color = if (inverted) borderColor else Color.WHITE
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    // Integer division: a size of 9 gives a radius of 4, so the circle sits off-centre by half a
    // pixel.
    val radius = size / 2

    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), circlePaint)

    // Draw the border
    circlePaint.color = if (inverted) Color.WHITE else borderColor
    circlePaint.style = Paint.Style.STROKE
    circlePaint.strokeWidth = borderWidth.toFloat()
    // The stroke is centred on the circle, so the radius shrinks by half the border to keep the
    // stroke inside the bitmap. This is integer division, so a width of 5 insets by 2.
    canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius.toFloat() - borderWidth / 2, circlePaint)

    return bitmap
}
