package app.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** Turns colour resource ids and theme attributes into colours. */
object ColorResolver {
    /** A theme attribute id is looked up in the context's theme; any other id is read as a colour resource. */
    fun getColor(context: Context, id: Int): Int {
        if (context.resources.getResourceTypeName(id) == "attr") {
            val value = TypedValue()
            context.theme.resolveAttribute(id, value, true)
            return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
        }
        return ContextCompat.getColor(context, id)
    }

    fun resolveColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun getColorStateList(context: Context, colorRes: Int): ColorStateList? = ContextCompat.getColorStateList(context, colorRes)

    fun tintListOf(context: Context, color: Int): ColorStateList = ColorStateList.valueOf(color)

    fun getDrawable(context: Context, drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)
}
