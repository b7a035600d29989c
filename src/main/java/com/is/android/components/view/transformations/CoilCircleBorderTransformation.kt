/*
 * Turns a loaded image into a circle sized to the input's width and draws a coloured ring on its
 * edge. A filled circle is drawn first to act as a mask, the bitmap is composited into it, and
 * then the border stroke is drawn over the result.
 */
package com.`is`.android.components.view.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import androidx.annotation.ColorInt
import coil.size.Size
import coil.transform.Transformation
import kotlin.math.min

/**
 * A [Transformation] that crops an image as a circle and add a border on it.
 */
class CoilCircleBorderTransformation(
  @ColorInt private val color: Int,
  private val circleSize: Int = 4
) : Transformation {

  /**
   * Color and circleSize are part of the key, so each border style is cached separately.
   */
  override val cacheKey: String
    get() = "${CoilCircleBorderTransformation::class.java.name}-$color-$circleSize"

  override suspend fun transform(input: Bitmap, size: Size): Bitmap {
    var bmp = input
    val width = bmp.width
    if (bmp.width != width || bmp.height != width) {
      val sizeScale = min(bmp.width, bmp.height).toFloat() / width
      bmp = Bitmap.createScaledBitmap(
        bmp,
        (bmp.width / sizeScale).toInt(),
        (bmp.height / sizeScale).toInt(),
        false
      )
    }

    // The output is a square as wide as the input, and rect copies only the top-left
    // width-by-width area, so a taller image loses its lower part.
    val output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)

    val paint = Paint()
    val paintBorder = Paint()
    val rect = Rect(0, 0, width, width)

    paint.isAntiAlias = true
    paintBorder.isAntiAlias = true
    paint.isFilterBitmap = true
    paintBorder.isFilterBitmap = true
    paint.isDither = true
    paintBorder.isDither = true

    canvas.drawARGB(0, 0, 0, 0)

    paint.color = color
    paintBorder.color = color
    paintBorder.style = Paint.Style.STROKE
    paintBorder.strokeWidth = circleSize.toFloat()

    canvas.drawCircle(width / 2 + 0.7f, width / 2 + 0.7f, width / 2 + 0.1f, paint)

    // With SRC_IN, the bitmap drawn next keeps only the pixels that lie inside the circle already
    // on the canvas.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    canvas.drawBitmap(bmp, rect, rect, paint)
    // The stroke is centred on its path, so its radius is reduced by half the stroke width to keep
    // it inside the image. For example, with width 100 and circleSize 4 the radius is 48.1.
    canvas.drawCircle(
      width / 2 + 0.7f,
      width / 2 + 0.7f,
      width / 2 - paintBorder.strokeWidth / 2 + 0.1f,
      paintBorder
    )

    return output
  }
}
