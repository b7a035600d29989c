/*
 * Crops a bitmap to a circle sized by its shorter side, centering the source over it; the cache
 * key and equality depend only on the class, so all instances are interchangeable.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import coil.size.Size
import coil.util.safeConfig

class CircleCropTransformation : ImageTransformation {

    private val cacheKey: String = CircleCropTransformation::class.java.name

    override fun cacheKey() = cacheKey

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // A 300x200 input gives a 200x200 output with radius 100.
        val minSize = Math.min(input.width, input.height)
        val radius = minSize / 2.0f
        val output = Bitmap.createBitmap(
            minSize,
            minSize,
            input.safeConfig
        )

        val canvas = Canvas(output)

        val center: Float = radius
        canvas.drawCircle(
            center,
            center,
            radius,
            paint
        )

        // SRC_IN keeps source pixels only where the circle was drawn, so the corners stay
        // transparent.
        paint.xfermode =
            PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        // Negative offsets center the longer side on the circle; for 300x200, left is -50 and top
        // is 0.
        val left: Float = (center - input.width.toFloat() / 2)
        val top: Float = (center - input.height.toFloat() / 2)

        canvas.drawBitmap(input, left, top, paint)
        return output
    }

    override fun equals(other: Any?) = other is CircleCropTransformation

    override fun hashCode() = javaClass.hashCode()
}
