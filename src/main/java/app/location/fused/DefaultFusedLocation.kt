/*
 * Keeps a StateFlow of the user's position, seeded at construction with the position reported by
 * the app network manager and then fed by a fused location client. start registers one lazily
 * created callback for repeated updates, and stop unregisters that same instance. Each update
 * copies the latest location's coordinates and accuracy into the state. requestLocation asks once
 * for a current fix and writes it into the same state, and it is skipped unless fine location
 * permission is granted and device location is on. Every write goes through update on one
 * MutableStateFlow, so periodic and one-shot results overwrite each other in arrival order.
 */
package app.location.fused

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.core.result.CoroutinesDispatcherProvider
import app.core.util.LocationSource
import app.core.util.UserPositionState
import com.calberio.emy.core.model.geo.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import locationclient.LocationServices
import locationmodel.LocationCallback
import locationmodel.LocationData
import locationmodel.LocationRequest
import locationmodel.LocationResult
import logging.Logger2 as Logger

@SuppressLint("MissingPermission")
internal class DefaultFusedLocation(
    coroutineDispatcher: CoroutinesDispatcherProvider,
    private val context: Context,
    private val appNetworkManager: AppNetworkManager,
) : LocationSource {

    companion object {}

    private val dispatcher = coroutineDispatcher
    private val fusedClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * The network manager is read once, during construction. Collectors see that seed until the
     * first fix arrives.
     */
    private val stateFlow = MutableStateFlow(createInitialisationState())

    /**
     * start and stop share this one callback instance. A removal only matches the registration
     * because both calls pass this same object.
     */
    private val locationCallbackLazy = lazy {
        object : LocationCallback() {
            override fun onLocationResult(result: LocationResult?) {
                // A null result, or a result without a last location, leaves the state unchanged.
                // copy keeps every other field of the current state as it was.
                result?.lastLocation?.let { location ->
                    stateFlow.update {
                        it.copy(
                            position = LatLng(location.latitude, location.longitude),
                            accuracyInMeters = location.accuracy,
                        )
                    }
                }
            }
        }
    }

    private val locationCallback by locationCallbackLazy

    override fun getState(): StateFlow<UserPositionState> = stateFlow

    override fun start() {
        // 5 * 100L gives 500 and 2 * 100L gives 200, so updates are requested every 500, with 200
        // as the fastest rate, in the client's interval unit.
        val request = LocationRequest.create()
            .setInterval(5 * 100L)
            .setFastestInterval(2 * 100L)
            .setPriority(100)
        fusedClient.requestLocationUpdates(request, locationCallback, null)
    }

    override fun stop() {
        fusedClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Returns true only when fine location permission is granted. It does not reflect whether
     * start or stop has been called.
     */
    override fun isRunning(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun isLocationEnabled(): Boolean {
        // A missing LocationManager service and an exception from the compat check both give
        // false.
        val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java) ?: return false
        return runCatching { LocationManagerCompat.isLocationEnabled(locationManager) }.getOrNull() == true
    }

    // Waits for a single exact position, giving up after 15 seconds; any failure is ignored.
    override suspend fun requestLocation() {
        // Both checks are read once, at entry. If either fails, the state is left untouched and
        // the call returns at once.
        if (!isRunning() || !isLocationEnabled()) return
        runCatching {
            withTimeout(15000) {
                // Whichever of success, cancel or failure fires resumes the continuation, once.
                // The resumed value is not used; the suspension only holds the caller until a
                // result arrives or the 15000 timeout ends it.
                suspendCancellableCoroutine<LocationData?> { continuation ->
                    launch {
                        fusedClient
                            .requestCurrentLocation()
                            .onSuccess { location ->
                                stateFlow.update {
                                    it.copy(
                                        position = LatLng(location.latitude, location.longitude),
                                        accuracyInMeters = location.accuracy,
                                    )
                                }
                                Logger.d("RequestExactLocation - got location : $location")
                                continuation.resume(location)
                            }
                            .onCanceled {
                                Logger.d("RequestExactLocation - position cancelled")
                                continuation.resume(null)
                            }
                            .onFailure { exception ->
                                Logger.d("RequestExactLocation - position failure : $exception")
                                continuation.resume(null)
                            }
                    }
                }
            }
        }
    }

    private fun createInitialisationState(): UserPositionState {
        val networkPosition = appNetworkManager.getNetwork().position
        val lastPosition = LatLng(
            networkPosition.latitude,
            networkPosition.longitude,
        )

        return UserPositionState(
            false,
            lastPosition,
            null,
            null,
        )
    }
}
