package server

import android.app.Activity
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import app.config3.AppScreen
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The phone's position for the start command's `position:LAT,LON` step and the job tests (a device stand-in): the GPS
 * fix given is handed to the framework's location manager (Robolectric's), as the phone's receiver hands a fix on,
 * and the Play services fused location provider (its client, zzbi, a shadow here: Robolectric has no Play services,
 * so the client's calls never reach a provider) answers from that manager's GPS fix: the last one, the current one,
 * and the updates to a callback. Without the location permission the app asks nothing of either.
 */
@Implements(className = "com.google.android.gms.internal.location.zzbi")
class FusedLocation {

    private val listeners = HashMap<LocationCallback, LocationListener>()

    private fun manager() = ApplicationProvider.getApplicationContext<android.content.Context>()
        .getSystemService(LocationManager::class.java)

    @Implementation
    fun getLastLocation(): Task<Location?> = Tasks.forResult(manager().getLastKnownLocation(LocationManager.GPS_PROVIDER))

    @Implementation
    fun getCurrentLocation(priority: Int, token: CancellationToken?): Task<Location?> = getLastLocation()

    @Implementation
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void?> {
        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
        listeners.put(callback, listener)?.let(manager()::removeUpdates)
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, request.intervalMillis, 0f, listener, looper ?: Looper.getMainLooper())
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        listeners.remove(callback)?.let(manager()::removeUpdates)
        return Tasks.forResult(null)
    }

    companion object {
        /** The phone's receiver gets a fix at "LAT,LON" ([at]), now. */
        fun place(activity: Activity, at: String): Boolean {
            val (lat, lon) = at.split(',').map { it.trim().toDouble() }
            shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = lat
                    longitude = lon
                    accuracy = 5f
                    time = System.currentTimeMillis()
                    elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                }
            )
            AppScreen.idle()
            return true
        }
    }
}
