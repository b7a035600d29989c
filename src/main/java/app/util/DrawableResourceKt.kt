package app.util

import android.content.Context

/** The id of the app's drawable named [name], or null when the app has none of that name. */
fun Context.getDrawableResourceId(name: String): Int? =
    resources.getIdentifier(name, "drawable", packageName).takeIf { it != 0 }
