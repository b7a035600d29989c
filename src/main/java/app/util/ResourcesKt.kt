package app.util

import android.content.Context

/**
 * The id of the app's resource called [name] of [type] ("bool", "drawable", ...), or null when the
 * app has none.
 */
fun Context.getResourceId(name: String, type: String): Int? =
    resources.getIdentifier(name, type, packageName).takeIf { it != 0 }

@JvmName("getResourceIdOf")
fun getResourceId(context: Context, name: String, type: String): Int? = context.getResourceId(name, type)

/** The id of the app's string resource called [name]; null when [name] is null or names none. */
fun getStringResourceId(context: Context, name: String?): Int? = name?.let { context.getResourceId(it, "string") }

/** The app's version name, as the package manager reports it. */
fun Context.getVersionName(): String = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
