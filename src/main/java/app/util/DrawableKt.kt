/*
 * Drawable lookup helpers. One rasterizes a LayerDrawable into a BitmapDrawable at its intrinsic
 * size. The Fragment and Context variants all route through getDrawable, which accepts either a
 * drawable id or a theme attribute id.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun LayerDrawable.toBitmapDrawable(resources: Resources): Drawable {
    val width = intrinsicWidth
    val height = intrinsicHeight
    // A drawable with no intrinsic size reports -1, and createBitmap rejects a non-positive width
    // or height.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // draw renders only within the drawable's bounds, so the layer's own bounds are overwritten to
    // cover the whole bitmap.
    setBounds(0, 0, width, height)
    draw(canvas)
    return BitmapDrawable(resources, bitmap).apply {
        setBounds(0, 0, width, height)
    }
}

/**
 * The drawable that [res] names: a drawable resource, or a theme attribute pointing at one,
 * resolved against the context's theme; null when the attribute holds none.
 */
fun getDrawable(context: Context, res: Int): Drawable? {
    // getResourceTypeName throws Resources.NotFoundException for an id that names no resource.
    if (context.resources.getResourceTypeName(res) == "attr") {
        val value = TypedValue()
        // With resolveRefs true, references are followed to the final value. A resourceId of 0
        // means the attribute resolved to a plain value, such as a colour literal, rather than a
        // resource.
        if (!context.theme.resolveAttribute(res, value, true) || value.resourceId == 0) return null
        return ContextCompat.getDrawable(context, value.resourceId)
    }
    return ContextCompat.getDrawable(context, res)
}

/**
 * requireContext throws when the fragment is not attached.
 */
fun Fragment.getDrawableFromFragment(res: Int): Drawable? = getDrawable(requireContext(), res)

@JvmName("getDrawableFromFragmentOf")
fun getDrawableFromFragment(fragment: Fragment, res: Int): Drawable? = fragment.getDrawableFromFragment(res)

fun Context.loadDrawable(res: Int): Drawable? = getDrawable(this, res)

fun Context.getDrawableCompat(res: Int): Drawable? = getDrawable(this, res)
