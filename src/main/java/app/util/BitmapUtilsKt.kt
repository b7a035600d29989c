/*
 * Two Bitmap helpers. The first compresses the bitmap to lossless PNG bytes and returns them as
 * Base64 text. The second draws the bitmap through a zero-saturation colour filter onto a new
 * ARGB_8888 bitmap of the same size and leaves the source unchanged.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.Base64
import java.io.ByteArrayOutputStream

fun Bitmap.encodeToBase64(): String {
    val outputStream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
    // Flag 0 is Base64.DEFAULT, which breaks the output into lines.
    return Base64.encodeToString(outputStream.toByteArray(), 0)
}

fun Bitmap.toGrayscale(): Bitmap {
    val bWidth: Int = getWidth()
    val bHeight: Int = getHeight()
    val bmpGrayscale = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888)
    val c = Canvas(bmpGrayscale)
    val paint = Paint()
    val cm = ColorMatrix()
    cm.setSaturation(0f)
    val f = ColorMatrixColorFilter(cm)
    paint.colorFilter = f
    c.drawBitmap(this, 0f, 0f, paint)
    return bmpGrayscale
}
