package commonservices

import android.app.Activity
import android.app.Dialog
import android.content.Context

/**
 * Tells whether the device's services can be used, and offers the dialog that lets the user fix
 * a problem that can be fixed.
 */
interface ApiAvailabilityProvider {
    fun checkAvailability(context: Context): ConnectionErrorCode

    fun getErrorDialog(activity: Activity, error: ConnectionErrorCode, requestCode: Int): Dialog?

    fun isUserResolvable(error: ConnectionErrorCode): Boolean
}
