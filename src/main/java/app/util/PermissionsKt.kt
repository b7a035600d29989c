package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

fun Context.isPermissionDenied(permission: String): Boolean = !isPermissionGranted(permission)

fun Context.isPermissionGranted(permission: String): Boolean {
    // Any result other than PERMISSION_GRANTED counts as denied.
    return h6.a_2.a(this, permission) == PackageManager.PERMISSION_GRANTED
}

internal fun Activity.requestPermission(permission: String, requestCode: Int) = g6.a_2.x(
    this,
    arrayOf(permission),
    requestCode
)
