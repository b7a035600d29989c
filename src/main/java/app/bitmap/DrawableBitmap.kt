/*
 * Renders a Drawable into a Bitmap of the requested size and config. A BitmapDrawable whose config
 * already matches reuses or scales its own bitmap. Any other drawable is drawn onto a new bitmap
 * while its bounds are moved for a moment and then put back.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Recrée un Bitmap à partir d'un [Drawable]
 */
fun Drawable.toBitmap(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null,
): Bitmap {
    if (this is BitmapDrawable) {
        require(bitmap != null) { "bitmap is null" }
        if (config == null || bitmap.config == config) {
            // Fast path if the Bitmap has the correct configuration.
            return if (width == bitmap.width && height == bitmap.height) {
                bitmap
            } else {
                Bitmap.createScaledBitmap(bitmap, width, height, true)
            }
        }
    }
    // The bounds are copied into locals before setBounds is called, because the returned Rect may
    // be the drawable's own object. Restoring them afterwards leaves the drawable's bounds
    // unchanged for its callers.
    val oldBounds: Rect = bounds
    val oldLeft = oldBounds.left
    val oldTop = oldBounds.top
    val oldRight = oldBounds.right
    val oldBottom = oldBounds.bottom
    val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))
    setBounds(oldLeft, oldTop, oldRight, oldBottom)

    return bitmap
}
