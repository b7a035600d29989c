package app.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.lifecycle.m0_2
import h6.a_2
import ph0.b_2
import ph0.c_2
import ph0.e_2
import ph0.f_2

/**
 * Exposes the flow of location updates using the fused location provider.
 */
class LocationLiveData(
    private val context: Context,
    private val updateInterval: Long = UPDATE_LOCATION_INTERVAL,
    private val fastestUpdateInterval: Long = FASTEST_LOCATION_INTERVAL,
) : m0_2<b_2>() {

    /**
     * Built once from the constructor context and used by both m and n.
     */
    private val locationClient: hh0.b_2 = hh0.c_2.b.a(context)

    /**
     * Kept as one field so that n hands locationClient.d the same object that m registered with f.
     */
    private val locationCallback = object : c_2() {
        override fun a(locationResult: f_2?) {
            // A null result, or a null from a(), is dropped, so r is never called with null from
            // here.
            locationResult ?: return
            locationResult.a()?.let { this@LocationLiveData.r(it) }
        }
    }

    @SuppressLint("MissingPermission") // permissions are checked before requesting updates
    override fun m() {
        // Both permissions must be granted. If either is denied, r gets null and no request is
        // built.
        if (isPermissionDenied(context, ACCESS_FINE_LOCATION) || isPermissionDenied(context, ACCESS_COARSE_LOCATION)) {
            r(null)
        } else {
            // only register observer, if there is something actually listening
            if (h()) {
                // With the defaults, h gets 60000 and g gets 10000.
                val locationRequest = e_2.f.a()
                    .h(updateInterval)
                    .g(fastestUpdateInterval)
                    .i(100)
                locationClient.f(locationRequest, locationCallback, Looper.myLooper())
            }
        }
    }

    override fun n() {
        locationClient.d(locationCallback)
    }

    /**
     *  Whether the given permission is not granted
     */
    fun isPermissionDenied(context: Context, permission: String): Boolean {
        return a_2.a(context, permission) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Publishes the given location if there is one
     */
    fun updateLocation(location: b_2?) {
        // A null location is ignored, not published.
        location?.let { o(it) }
    }

    companion object {
        const val UPDATE_LOCATION_INTERVAL: Long = 60000
        private const val FASTEST_LOCATION_INTERVAL: Long = 10000
    }
}
