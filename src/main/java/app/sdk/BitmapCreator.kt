/*
 * Creates bitmaps through an instance method that forwards to Bitmap.createBitmap.
 */
package app.sdk

import android.graphics.Bitmap

class BitmapCreator {
    fun createBitmap(
        width: Int,
        height: Int,
        config: Bitmap.Config,
    ): Bitmap = Bitmap.createBitmap(width, height, config)
}
