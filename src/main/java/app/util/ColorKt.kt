package app.util

import android.content.Context
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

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
