/*
 * Applies a Coil image transformation that, only when the provider's style string resource reads
 * "circle", draws a 1dp outlined circle and centres a scaled copy of the logo inside it. In every
 * other case the input bitmap is returned unchanged.
 */
package com.app.idfm.maas.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.util.ColorResolver
import coil.size.Dimension
import coil.size.Size
import app.resources4.ColorIds
import app.util.dpToPx
import com.`is`.android.sharedextensions.getIdentifier
import kotlin.math.min
import coil.transform.Transformation

/**
 * Draws a provider logo inside a circle when the provider icon style is "circle"
 *
 * @param operatorId Provider id
 * @param context Android context
 */
class ProviderLogoTransform(private val operatorId: String?, private val context: Context) : Transformation
{
  /**
   * Cache key
   */
  private val className: String = this::class.java.name

  // The key is the class name alone, so it is the same for every instance whatever the operatorId.
  override val cacheKey: String get() = className

  /**
   * Draws the provider image centered inside a circle
   */
  override suspend fun transform(input: Bitmap, size: Size): Bitmap
  {
    // If no resource exists for this operatorId, logoType is null and the input falls through
    // unchanged.
    val logoType = context.getIdentifier("${operatorId}_operator_icon_style")?.let(context::getString)
    if (logoType == "circle")
    {
      val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
      // Sizes that are not pixel dimensions fall back to the input bitmap's own width and height.
      val width = if (size.width is Dimension.Pixels) (size.width as Dimension.Pixels).px else input.width
      val height = if (size.height is Dimension.Pixels) (size.height as Dimension.Pixels).px else input.height
      val diameter = min(width, height)
      val half = diameter / 2f
      val output = Bitmap.createBitmap(diameter, diameter, input.config ?: Bitmap.Config.ARGB_8888)
      val canvas = Canvas(output)

      paint.style = Paint.Style.STROKE
      paint.color = ColorResolver.resolveColor(context, ColorIds.g1)
      paint.strokeWidth = context.dpToPx(1).toFloat()

      // Draw circle
      canvas.drawCircle(half, half, (half - context.dpToPx(1)), paint)

      val ratio = input.height.toDouble() / input.width

      // With a 5dp inset on each side at 2x density, a 100px circle gives a logo width of 80px; a
      // 200x100 input (ratio 0.5) then gets a height of 40px.
      val logoTargetWidth = diameter - context.dpToPx(5) * 2
      val logoTargetHeight = (logoTargetWidth * ratio).toInt()

      // Resize to fit the circle
      val resizedBitmap = Bitmap.createScaledBitmap(input, logoTargetWidth, logoTargetHeight, false)

      // Centered logo
      val offsetWidth = (diameter - logoTargetWidth) / 2f
      // With those numbers, the offsets are (100-80)/2 = 10 and (100-40)/2 = 30.
      val offsetHeight = (diameter - logoTargetHeight) / 2f

      canvas.drawBitmap(resizedBitmap, offsetWidth, offsetHeight, paint)
      resizedBitmap.recycle()
      return output
    }

    return input
  }
}
