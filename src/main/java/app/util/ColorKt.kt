@file:JvmName("ResourceExtKt")

package app.util

import android.content.res.ColorStateList
import android.content.Context
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * The colour that [res] names: a colour resource, or a theme attribute holding a colour (or a
 * colour resource), resolved against the context's theme.
 */
@ColorInt
fun getColor(context: Context, res: Int): Int {
    if (context.resources.getResourceTypeName(res) == "attr") {
        val value = TypedValue()
        if (context.theme.resolveAttribute(res, value, true)) {
            return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
        }
    }
    return ContextCompat.getColor(context, res)
}

/** [getColor] in this context's theme. */
@ColorInt
fun Context.resolveColor(res: Int): Int = getColor(this, res)

/** [getColor] in the theme of the fragment's context. */
@ColorInt
fun Fragment.resolveColor(res: Int): Int = getColor(requireContext(), res)

@ColorInt
fun Context.getColorFromAttr(attr: Int): Int = getColor(this, attr)

@ColorInt
fun Context.getAttrColor(attr: Int): Int = getColor(this, attr)

@ColorInt
fun Fragment.getAttrColor(attr: Int): Int = getColor(requireContext(), attr)

@ColorInt
fun Context.getColorCompat(res: Int): Int = getColor(this, res)

@ColorInt
fun Fragment.getColorCompat(res: Int): Int = getColor(requireContext(), res)

@ColorInt
fun Fragment.getColorFromFragment(colorValue: Int): Int = getColor(requireContext(), colorValue)

@ColorInt
@JvmName("getColorFromFragmentOf")
fun getColorFromFragment(fragment: Fragment, colorValue: Int): Int = fragment.getColorFromFragment(colorValue)

fun getColorStateList(context: Context, res: Int): ColorStateList? = ContextCompat.getColorStateList(context, res)

fun Context.getColorStateListCompat(res: Int): ColorStateList? = ContextCompat.getColorStateList(this, res)
