package com.`is`.android.sharedextensions

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.preference.PreferenceManager
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment
import com.calberio.design.tools.dp2px

/** The id of the resource [name] of [type] in the app's package; null when there is none. */
fun Context.getIdentifier(name: String, type: String = "string"): Int? =
    resources.getIdentifier(name, type, packageName).takeIf { it != 0 }

/** [res] when it names a resource of the app; null when it is null or unknown. */
fun Context.tryGetResource(res: Int?): Int? = res?.takeIf {
    try {
        resources.getResourceName(it)
        true
    } catch (e: Resources.NotFoundException) {
        false
    }
}

/** The dimension [res] in whole pixels. */
fun Context.dp2pxFromRes(@DimenRes res: Int): Int = resources.getDimensionPixelSize(res)

/** The dimension [res] in whole pixels. */
fun Fragment.dp2pxFromRes(@DimenRes res: Int): Int = resources.getDimensionPixelSize(res)

/** [size] dp in pixels for [context]. */
fun dp2px(context: Context, size: Int): Int = context.dp2px(size)

/** The app's default preferences, where the settings screens write. */
fun Context.getSharedPrefs(): SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(this)

fun Context.getSharedString(key: String, defaultValue: String?): String? =
    getSharedPrefs()?.getString(key, defaultValue) ?: defaultValue

fun Context.getSharedBool(key: String, defaultValue: Boolean = false): Boolean =
    getSharedPrefs()?.getBoolean(key, defaultValue) ?: defaultValue
