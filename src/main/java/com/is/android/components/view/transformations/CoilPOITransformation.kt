/*
 * Draws poiIcon at full size as a background, then draws the input over it as a circle near the
 * top, centred horizontally. The input is painted through a BitmapShader into a rounded rect whose
 * corner radius equals the input's width, which rounds the rect into a circle.
 */
package com.`is`.android.components.view.transformations

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import coil.size.Size
import coil.transform.Transformation

/**
 * A [Transformation] that crops an image as a circle, puts it on a POI background.
 */
class CoilPOITransformation(private val poiIcon: Bitmap) : Transformation {

  /**
   * The key uses generationId, so it changes when the icon's pixels change.
   */
  override val cacheKey: String
    get() = "${CoilPOITransformation::class.java.name}-${poiIcon.hashCode()}-${poiIcon.generationId}"


  override suspend fun transform(input: Bitmap, size: Size): Bitmap {
    val outputBitmap = Bitmap.createBitmap(
      poiIcon.width,
      poiIcon.height, Bitmap.Config.ARGB_8888
    )
    outputBitmap.eraseColor(Color.TRANSPARENT)

    val canvas = Canvas(outputBitmap)
    val paint = Paint()
    paint.isAntiAlias = true
    canvas.drawBitmap(poiIcon, 0f, 0f, paint)
    val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val mCornerRect = RectF()
    canvas.save()
    val bitmapShader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    val matrix = Matrix()
    // The shader is moved to the rect's top-left corner, so the input's origin lines up with the
    // circle.
    matrix.setTranslate((poiIcon.width / 2).toFloat() - input.width / 2f, poiIcon.height / 20f)
    mPaint.shader = bitmapShader
    bitmapShader.setLocalMatrix(matrix)
    // The height is also taken from input.width, so the area is square. For example, an icon
    // 100x120 with input width 60 gives left 20, top 6, right 80 and bottom 66.
    mCornerRect[(poiIcon.width / 2).toFloat() - input.width / 2f, poiIcon.height / 20f, (poiIcon.width / 2).toFloat() - input.width / 2f + input.width.toFloat()] =
      poiIcon.height / 20f + input.width.toFloat()
    canvas.drawRoundRect(mCornerRect, input.width.toFloat(), input.width.toFloat(), mPaint)

    return outputBitmap
  }
}
