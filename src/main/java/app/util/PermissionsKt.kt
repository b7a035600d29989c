/*
 * Checks whether a runtime permission is granted for the context, and asks an activity for a
 * single permission. The outcome arrives later through the activity's permission-result callback,
 * tagged with requestCode.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

fun Context.isPermissionDenied(permission: String): Boolean = !isPermissionGranted(permission)

fun Context.isPermissionGranted(permission: String): Boolean {
    return androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

internal fun Activity.requestPermission(permission: String, requestCode: Int) = ActivityCompat.requestPermissions(
    this,
    arrayOf(permission),
    requestCode
)
