/*
 * Converts drawables into bitmaps and resizes bitmaps. drawableToBitmap does the work: it takes a
 * BitmapDrawable's own bitmap (copied if immutable) or creates a blank ARGB_8888 one, draws the
 * drawable into it, and passes the result to scaleBitmap when both height and width are given.
 * scaleBitmap in turn uses scaleKeepAspect when the target is square but the bitmap is not.
 * loadBitmap and the toBitmap functions are entry points into this same path.
 */
@file:JvmName("BitmapUtilsKt2")

package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

fun Drawable?.toBitmapOrNull(): Bitmap? = this?.drawableToBitmap()

fun Drawable.toBitmap(): Bitmap? = drawableToBitmap()

@JvmName("toBitmapSized")
fun Drawable.toBitmap(height: Int?, width: Int?) = drawableToBitmap(height, width)

fun Drawable.drawableToBitmap(height: Int? = null, width: Int? = null, keepTransparency: Boolean = false): Bitmap {
    val drawable = this

    val bitmap = if (drawable is BitmapDrawable) {
        drawable.bitmap
    } else {
        // A null argument falls back to the intrinsic size when it is positive, else to 1, so a
        // drawable reporting -1 with no sizes gives a 1x1 bitmap.
        val bitmapWidth = width ?: drawable.intrinsicWidth.takeIf { it > 0 } ?: 1
        val bitmapHeight = height ?: drawable.intrinsicHeight.takeIf { it > 0 } ?: 1

        Bitmap.createBitmap(
            bitmapWidth,
            bitmapHeight,
            Bitmap.Config.ARGB_8888
        )
    }.let {
        // The canvas needs a mutable bitmap
        if (!it.isMutable)
            it.copy(Bitmap.Config.ARGB_8888, true)
        else
            it
    }

    bitmap.prepareToDraw()

    val canvas = Canvas(bitmap)
    // Bounds match the canvas so the drawable fills the whole bitmap.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)

    // The drawable is rendered again without its filter and drawn with DST_ATOP. The result takes
    // its alpha from the unfiltered render and keeps the filtered colours where pixels were
    // already drawn. The filter is then restored.
    if (keepTransparency && drawable.colorFilter != null) {
        val filter = drawable.colorFilter
        drawable.colorFilter = null
        val paint = Paint().also {
            it.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
        }

        // This call uses the default keepTransparency of false, so the recursion goes only one
        // level deep.
        canvas.drawBitmap(drawableToBitmap(height, width), 0f, 0f, paint)
        drawable.colorFilter = filter
    }

    // Scaling happens only when both sizes are given; a single size affects only the blank-bitmap
    // size above.
    return if (height != null && width != null) {
        bitmap.scaleBitmap(width, height)
    } else {
        bitmap
    }
}

fun Bitmap.scaleBitmap(newWidth: Int, newHeight: Int): Bitmap {
    // A square target on a non-square bitmap keeps the aspect ratio; every other case stretches to
    // exactly newWidth x newHeight.
    return if (newWidth == newHeight && width != height) {
        // This fn and call respect the aspect ratio unlike the rest
        scaleKeepAspect(newWidth)
    } else {
        val ret = Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
        ret
    }
}

fun Bitmap.scaleKeepAspect(newSize: Int): Bitmap {
    val originalWidth: Int = width
    val originalHeight: Int = height
    val aspectRatio = originalWidth.toFloat() / originalHeight.toFloat()

    // The longer side becomes newSize. For example, 200x100 with newSize 50 gives ratio 2.0 and
    // 50x25, while 100x200 gives ratio 0.5 and 25x50.
    val (newWidth, newHeight) = if (originalWidth > originalHeight) {
        newSize to (newSize / aspectRatio).roundToInt()
    } else {
        (newSize * aspectRatio).roundToInt() to newSize
    }

    return Bitmap.createScaledBitmap(
        this,
        newWidth,
        newHeight,
        true
    )
}

fun Context.loadBitmap(resId: Int, height: Int? = null, width: Int? = null): Bitmap? {
    // A null drawable from ColorResolver makes the result null.
    return ColorResolver.getDrawable(this, resId)?.drawableToBitmap(height = height, width = width)
}

fun Int.dpToPx(): Int {
    // The system display density is used and the product is truncated; for example, 10 dp at
    // density 2.75 gives 27.5, which becomes 27.
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}
