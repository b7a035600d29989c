package permissions

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for the device's location for a screen that needs it (the in-app web page's geolocation). While it is not
 * granted, the listener's message says why (its first message, or its second once the user has refused before), then
 * the user goes on to the system's request or cancels, which the listener hears.
 */
object PermissionHelper {

    interface Listener {
        fun getActivityContext(): Activity
        fun getPermissionMessage(primary: Boolean): String
        fun onCancel()
    }

    private val LOCATION = arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    private const val REQUEST_LOCATION = 0x10C

    @JvmStatic
    fun requestPermission(listener: Listener) {
        val activity = listener.getActivityContext()
        if (LOCATION.any { ContextCompat.checkSelfPermission(activity, it) == PERMISSION_GRANTED }) return
        val refusedBefore = LOCATION.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        AlertDialog.Builder(activity)
            .setMessage(listener.getPermissionMessage(!refusedBefore))
            .setPositiveButton(android.R.string.ok) { _, _ -> ActivityCompat.requestPermissions(activity, LOCATION, REQUEST_LOCATION) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.onCancel() }
            .show()
    }
}
