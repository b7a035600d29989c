/*
 * Two independent bitmap helpers: one draws the receiver through a zero-saturation color filter
 * onto a new ARGB_8888 bitmap of the same size, the other PNG-encodes it and returns the bytes as
 * Base64 text.
 */
package com.`is`.android.sharedextensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.Base64
import java.io.ByteArrayOutputStream

fun Bitmap.toGrayscale(): Bitmap {
  val bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

  val c = Canvas(bmpGrayscale)

  val paint = Paint()
  val cm = ColorMatrix()
  // Saturation 0 turns each pixel's color into its luminance gray while keeping alpha.
  cm.setSaturation(0f)
  val f = ColorMatrixColorFilter(cm)
  paint.colorFilter = f

  c.drawBitmap(this, 0f, 0f, paint)
  return bmpGrayscale
}

fun Bitmap.encodeToBase64String(): String {
  val byteArrayOutputStream = ByteArrayOutputStream()
  // PNG is lossless, so the quality value 100 does not change the output.
  compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
  val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
  return Base64.encodeToString(byteArray, Base64.DEFAULT)
}
