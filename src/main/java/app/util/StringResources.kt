package app.util

import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes

/**
 * The text of string resource [id]; null when no id is given or the app holds no string under it,
 * so callers can fall back to their own default (marker shapes, tab titles).
 */
fun getStringResource(context: Context, @StringRes id: Int?): String? {
    if (id == null) return null
    return try {
        context.getString(id)
    } catch (e: Resources.NotFoundException) {
        null
    }
}
