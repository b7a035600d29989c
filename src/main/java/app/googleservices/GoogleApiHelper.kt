/*
 * Implements ApiAvailabilityProvider on top of GoogleApiAvailability. Its integer status codes are
 * turned into ConnectionErrorCode on the way out, and back into integers on the way in, through
 * the mapper extensions.
 */
package app.googleservices

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import commonservices.ApiAvailabilityProvider
import commonservices.ConnectionErrorCode

class GoogleApiHelper : ApiAvailabilityProvider {

    /**
     * Fetched on first use, not at construction. Kotlin's default lazy is synchronized, so
     * concurrent first calls still get one instance.
     */
    private val availabilityLazy: Lazy<GoogleApiAvailability> = lazy { createAvailability() }

    override fun checkAvailability(context: Context): ConnectionErrorCode = getAvailability().isGooglePlayServicesAvailable(context).fromErrorCode()

    override fun getErrorDialog(activity: Activity, error: ConnectionErrorCode, requestCode: Int): Dialog? = getAvailability().getErrorDialog(activity, error.toErrorCode(), requestCode)

    override fun isUserResolvable(error: ConnectionErrorCode): Boolean = getAvailability().isUserResolvableError(error.toErrorCode())

    private fun getAvailability(): GoogleApiAvailability = availabilityLazy.value

    private fun createAvailability(): GoogleApiAvailability = GoogleApiAvailability.getInstance()
}
