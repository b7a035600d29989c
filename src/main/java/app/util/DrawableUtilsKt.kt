/*
 * Renders the drawable at the given size into a new ARGB_8888 bitmap and wraps that in a
 * BitmapDrawable. setBounds changes the receiver's own bounds as a side effect.
 */
package app.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.drawToBitmap(width: Int, height: Int): Drawable {
    val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    setBounds(0, 0, width, height)
    draw(canvas)
    return BitmapDrawable(Resources.getSystem(), bmp)
}
