package app.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

fun LayerDrawable.toBitmapDrawable(resources: Resources): Drawable {
    // The intrinsic size must be positive, or createBitmap throws.
    val width = intrinsicWidth
    val height = intrinsicHeight
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // This sets the bounds of the layer drawable itself, not of a copy.
    setBounds(0, 0, width, height)
    draw(canvas)
    return BitmapDrawable(resources, bitmap).apply {
        setBounds(0, 0, width, height)
    }
}
