package server

import android.app.Activity
import android.content.pm.PackageManager
import app.config3.AppScreen
import org.robolectric.Shadows.shadowOf

/**
 * The phone's permission prompt for the start command's `permission:allow` and `permission:refuse` steps (a device
 * stand-in: Robolectric records what the app asks and shows no prompt). The user answers the last request the app
 * made: allowed, the permissions are granted; refused, they stay denied and the phone will have the app explain
 * them before asking again (shouldShowRequestPermissionRationale, as Android after a first refusal). The answer
 * reaches the activity as Android's result, onRequestPermissionsResult, and through it the app's result launcher.
 */
object PermissionPrompt {

    private var answered: Any? = null

    /** False when no request waits for an answer. */
    fun answer(activity: Activity, allow: Boolean): Boolean {
        val request = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered } ?: return false
        answered = request
        val permissions = request.requestedPermissions
        if (allow) {
            shadowOf(activity.application).grantPermissions(*permissions)
        } else {
            shadowOf(activity.application).denyPermissions(*permissions)
            permissions.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        }
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
        AppScreen.idle()
        return true
    }
}
