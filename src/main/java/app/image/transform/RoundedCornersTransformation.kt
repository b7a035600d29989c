/*
 * Draws a bitmap scaled to fill a target size inside a rectangle with four separate corner radii.
 * transform first resolves the output size through computeTargetSize, then scales and centers the
 * input through a shader matrix and fills a rounded path with it. The cache key, equals and
 * hashCode all depend on the four radii, so transformations with equal radii are interchangeable.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import app.math.roundDoubleToInt
import coil.size.Scale
import coil.size.Size
import coil.size.Dimension
import coil.size.isOriginal
import coil.decode.DecodeUtils
import coil.util.safeConfig

class RoundedCornersTransformation(
    val topLeft: Float = 0f,
    val topRight: Float = 0f,
    val bottomLeft: Float = 0f,
    val bottomRight: Float = 0f
) : ImageTransformation {

    init {
        // Negative radii fail at construction rather than when drawing.
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) { "All radii must be >= 0." }
    }

    private val cacheKey = "${RoundedCornersTransformation::class.java.name}-$topLeft,$topRight,$bottomLeft,$bottomRight"

    constructor(radius: Float) : this(radius, radius, radius, radius)

    override fun cacheKey() = cacheKey

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val (width, height) = computeTargetSize(input, size)

        val widthPx: Int = width
        val heightPx: Int = height
        val output = Bitmap.createBitmap(widthPx, heightPx, input.safeConfig)
        val canvas = Canvas(output)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val matrix = Matrix()
        // FILL takes the larger of the width and height ratios so the image covers the whole
        // output; a 100x50 input into 200x200 scales by 4.
        val scale = DecodeUtils.computeSizeMultiplier(
            input.width,
            input.height,
            widthPx,
            heightPx,
            Scale.FILL
        ).toFloat()
        // In that case the scaled image is 400x200, so dx is -100 and dy is 0, cropping equally
        // from both sides.
        val dx = (widthPx - input.width * scale) / 2
        val dy = (heightPx - input.height * scale) / 2
        matrix.setTranslate(dx, dy)
        // With setTranslate followed by preScale, each point is scaled first and translated after.
        matrix.preScale(scale, scale)

        // CLAMP repeats edge pixels should the scaled image fall short of the output.
        val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(matrix)
        paint.shader = shader

        // addRoundRect takes x and y radius pairs clockwise from the top-left, so each corner uses
        // one value on both axes.
        val radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        val drawRect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val roundRect = Path().apply { addRoundRect(drawRect, radii, Path.Direction.CW) }
        canvas.drawPath(roundRect, paint)

        return output
    }

    /**
     * Keeps the input size when size.isOriginal holds, uses both values directly when both are
     * Dimension.Pixels, and otherwise scales the source. A dimension that is not Dimension.Pixels is passed as
     * Int.MIN_VALUE.
     */
    fun computeTargetSize(input: Bitmap, size: Size): Pair<Int, Int> {
        if (size.isOriginal) {
            return input.width to input.height
        }

        val widthPx = size.width
        val heightPx = size.height
        if (widthPx is Dimension.Pixels && heightPx is Dimension.Pixels) {
            return widthPx.px to heightPx.px
        }

        val srcWidth = input.width
        val srcHeight = input.height
        // Exactly one side is in pixels here; since FILL takes the larger ratio, the hugely
        // negative one from Int.MIN_VALUE loses, so a 100x50 input with width 300 gives 300x150.
        val dstWidth = (size.width as? Dimension.Pixels)?.px ?: Int.MIN_VALUE
        val dstHeight = (size.height as? Dimension.Pixels)?.px ?: Int.MIN_VALUE
        val multiplier = DecodeUtils.computeSizeMultiplier(
            srcWidth,
            srcHeight,
            dstWidth,
            dstHeight,
            Scale.FILL
        )
        return (srcWidth * multiplier).roundDoubleToInt() to
            (srcHeight * multiplier.toDouble()).roundDoubleToInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is RoundedCornersTransformation) {
            return topLeft == other.topLeft &&
                topRight == other.topRight &&
                bottomLeft == other.bottomLeft &&
                bottomRight == other.bottomRight
        }
        return false
    }

    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }
}
