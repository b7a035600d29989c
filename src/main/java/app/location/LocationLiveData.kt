package app.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.core.content.ContextCompat
import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult

/**
 * Exposes the flow of location updates using the fused location provider.
 */
class LocationLiveData(
    private val context: Context,
    private val updateInterval: Long = UPDATE_LOCATION_INTERVAL,
    private val fastestUpdateInterval: Long = FASTEST_LOCATION_INTERVAL,
) : LiveData<Location>() {

    /**
     * Built once from the constructor context and used by both onActive and onInactive.
     */
    private val locationClient: com.google.android.gms.location.FusedLocationProviderClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(context)

    /**
     * Kept as one field so that onInactive hands locationClient.removeLocationUpdates the same object that onActive
     * registered with requestLocationUpdates.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // A null result, or a null from a(), is dropped, so setValue is never called with null from
            // here.
            locationResult ?: return
            locationResult.lastLocation?.let { this@LocationLiveData.setValue(it) }
        }
    }

    @SuppressLint("MissingPermission") // permissions are checked before requesting updates
    override fun onActive() {
        // Both permissions must be granted. If either is denied, setValue gets null and no request is
        // built.
        if (isPermissionDenied(context, ACCESS_FINE_LOCATION) || isPermissionDenied(context, ACCESS_COARSE_LOCATION)) {
            setValue(null)
        } else {
            // only register observer, if there is something actually listening
            if (hasActiveObservers()) {
                // With the defaults, h gets 60000 and g gets 10000.
                val locationRequest = LocationRequest.create()
                    .setInterval(updateInterval)
                    .setFastestInterval(fastestUpdateInterval)
                    .setPriority(100)
                locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
            }
        }
    }

    override fun onInactive() {
        locationClient.removeLocationUpdates(locationCallback)
    }

    /**
     *  Whether the given permission is not granted
     */
    fun isPermissionDenied(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Publishes the given location if there is one
     */
    fun updateLocation(location: Location?) {
        // A null location is ignored, not published.
        location?.let { postValue(it) }
    }

    companion object {
        const val UPDATE_LOCATION_INTERVAL: Long = 60000
        private const val FASTEST_LOCATION_INTERVAL: Long = 10000
    }
}
