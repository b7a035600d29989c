/*
 * Gets the device position from the fused location client and the platform LocationManager, and
 * falls back to the position of the current app network. Each successful lookup writes the shared
 * lastLocation cache and pushes the value into lastLocationFlow, so observers of that flow also
 * see one-shot queries. The constructor must build the client and the requests before any other
 * call is made. The suspend queries return null instead of throwing when permission is missing,
 * the task fails or is cancelled, or a timeout expires. Settings checks report back through the
 * caller's callbacks.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.asFlow
import app.util.resumeWithValue
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import logging.Logger2 as Logger
import maps.LatLng2

/**
 * Combines position queries for one Context with the AppNetworkManager, whose network supplies the
 * fallback positions and the bounds used by the in-bounds variants.
 */
class FusedLocationClient(
    private val context: Context,
    private val appNetwork: AppNetworkManager,
) {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    // Track location states
    private var lastLocation: Location? = null
    /**
     * Holds only positions that fell inside the network bounds and is written only by
     * getLastPositionInBoundsOrNull, so it can lag behind lastLocation.
     */
    private var lastBoundsLocation: Location? = null

    // Flow management for location updates
    private val defaultFlow = LocationLiveData(context)
    /**
     * Of the two flows, only this one receives updateLocation calls from this class.
     */
    private val lastLocationFlow = LocationLiveData(
        context,
        1000L,
        500L
    )

    // Location request configurations
    private val highAccuracyRequest by lazy { createHighAccuracyRequest() }
    private val balancedRequest by lazy { createBalancedRequest() }

    // Location clients and settings
    private lateinit var client: FusedLocationProviderClient
    private lateinit var locationSettingsRequest: LocationSettingsRequest

    /**
     * Base request used only to build locationSettingsRequest: a 60 s interval with a 10 s fastest
     * interval.
     */
    private lateinit var locationRequest: LocationRequest
    // Callback for location updates
    private val locationCallbackHolder by lazy { createRecentCallback() }

    // Utility methods and classes

    companion object LocationPermissions {
        /**
         * Reports the system-wide location switch, which is separate from the app's permission.
         */
        fun isLocationEnabled(context: Context): Boolean =
            LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

        /**
         * Non-strict mode accepts either fine or coarse permission, while strict mode demands
         * fine; a null context counts as no permission.
         */
        fun hasLocationPermission(context: Context?, strict: Boolean = false): Boolean {
            if (context == null) return false
            return if (strict) {
                isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            }
        }

        private fun isPermissionGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun createHighAccuracyRequest(): LocationRequest =
        LocationRequest.create()
            .setPriority(100)
            .setInterval(500L)
            .setFastestInterval(1000L)
            .setMaxWaitTime(60000L)

    private fun createBalancedRequest(): LocationRequest =
        LocationRequest.create()
            .setPriority(102)
            .setInterval(500L)
            .setFastestInterval(1000L)
            .setMaxWaitTime(60000L)

    /**
     * The order matters: initLocationSettingsRequest reads locationRequest, so running it first
     * would throw on the uninitialized lateinit property.
     */
    init {
        initClient()
        initLocationRequest()
        initLocationSettingsRequest()
    }

    /**
     * Falls back to the network position when permission is missing or the client has no last
     * location.
     */
    suspend fun getLastOrNetworkPosition(): LatLng2? = requestSingleLocation() ?: appNetwork.network.position

    fun getCachedPosition(): LatLng2? = lastLocation?.toLatLng()

    fun getCachedBoundsPosition(): LatLng2? = lastBoundsLocation?.toLatLng()

    suspend fun getLastPositionInBoundsOrNetworkPosition(): LatLng2? = getLastPositionInBoundsOrNull() ?: appNetwork.network.position

    /**
     * Returns the position only when it lies inside the network bounds. In that case both caches
     * are overwritten with a Location built from the coordinates and the flow is updated;
     * otherwise only what requestSingleLocation already cached changes.
     */
    private suspend fun getLastPositionInBoundsOrNull(): LatLng2? {
        val curr = requestSingleLocation()
        return if (curr != null && appNetwork.network.bounds.contains(curr)) {
            lastBoundsLocation = curr.toLocation()
            lastLocation = lastBoundsLocation
            lastLocationFlow.updateLocation(lastBoundsLocation)
            return curr
        } else null
    }

    /**
     * Picks lastLocationFlow when the caller wants the latest fixes, otherwise defaultFlow, and
     * exposes the chosen LiveData as a Flow.
     */
    fun getLocationFlow(withLastLocation: Boolean): Flow<Location?> {
        return (if (withLastLocation) lastLocationFlow else defaultFlow).asFlow()
    }

    fun selectLocationFlow(withLastLocation: Boolean): LocationLiveData {
        return if (withLastLocation) lastLocationFlow else defaultFlow
    }

    fun getLastLocationFlow(): LocationLiveData {
        return lastLocationFlow
    }

    fun getAppNetwork(): AppNetwork = appNetwork.network

    /**
     * Uses the synchronous last-known GPS position, so no fresh fix is taken, and it is false
     * without permission.
     */
    fun isCurrentPositionInBounds(): Boolean {
        val position = getCurrentPosition()
        return position != null && getAppNetwork().bounds.contains(position)
    }

    /**
     * Returns null without permission, when the task is cancelled or fails, or when no answer
     * arrives within timeOutMS (15000 ms by default).
     */
    suspend fun requestExactLocation(timeOutMS: Long = 15000L): Location? {
        if (!hasLocationPermission(context)) {
            return null
        }
        // runCatching turns the TimeoutCancellationException into null through getOrNull. Any
        // other CancellationException is rethrown, so cancelling the caller still cancels this
        // call.
        return runCatching {
            withTimeout(timeOutMS) {
                suspendCancellableCoroutine<Location?> { cont ->
                    launch {
                        client.run {
                            // Each of the three listeners resumes the continuation once, turning
                            // cancel and failure into a null result instead of an exception.
                            getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                                .addOnSuccessListener { location ->
                                    Logger.info("RequestExactLocation - got location : $location")
                                    // A success also refreshes the shared cache and the flow, even
                                    // when the provider hands back a null location.
                                    this@FusedLocationClient.lastLocation = location
                                    lastLocationFlow.updateLocation(location)
                                    cont.resumeWith(Result.success(location))
                                }
                                .addOnCanceledListener {
                                    Logger.info("RequestExactLocation - position cancelled")
                                    cont.resumeWith(Result.success(null))
                                }
                                .addOnFailureListener { error ->
                                    Logger.info("RequestExactLocation - position failure : $error")
                                    cont.resumeWith(Result.success(null))
                                }
                        }
                    }
                }
            }
        }.onFailure { if (it is CancellationException && it !is TimeoutCancellationException) throw it }.getOrNull()
    }

    /**
     * A fix outside the network bounds is still cached by requestExactLocation, but this method
     * returns null for it.
     */
    suspend fun requestExactLocationInBounds(timeOutMS: Long = 15000L): Location? =
        requestExactLocation(timeOutMS)?.takeIf { appNetwork.network.bounds.contains(LatLng2(it.getLatitude(), it.getLongitude())) }

    /**
     * Reuses the cached fix when its age in milliseconds is below maxTime, and otherwise requests
     * a new one with the given timeout. For example, a fix taken 3 s ago passes with maxTime 5000
     * but not with 2000.
     */
    suspend fun getFreshLocation(maxTime: Long, timeout: Long): Location? =
        lastLocation?.takeIf { it.getElapsedRealtimeNanos().let { elapsedMillisSince(it) < maxTime } } ?: requestExactLocation(timeout)


    @Synchronized
    private fun initClient() {
        client = LocationServices.getFusedLocationProviderClient(context)
    }

    private fun initLocationRequest() {
        locationRequest = LocationRequest.create()
            .setPriority(100)
            .setInterval(1000L * 60)
            .setFastestInterval(1000L * 10)
    }

    /**
     * setAlwaysShow(true) is applied to the request built from locationRequest;
     * checkLocationSettings relies on this object existing.
     */
    private fun initLocationSettingsRequest() {
        locationSettingsRequest = LocationSettingsRequest.Builder().run {
            addLocationRequest(locationRequest)
            setAlwaysShow(true)
            build()
        }
    }

    fun hasPermission(strict: Boolean = false): Boolean = LocationPermissions.hasLocationPermission(context, strict)

    // Checks that the device location settings are satisfied
    fun checkLocationSettings(
        context: Context,
        successCallback: (() -> Unit)?,
        failureCallback: ((PendingIntent) -> Unit)?,
    ) {
        // Uses the context passed in, not the one the class holds.
        val settingsClient = LocationServices.getSettingsClient(context)
        val task = settingsClient.checkLocationSettings(locationSettingsRequest)

        task.addOnSuccessListener {
            onSettingsSatisfied(successCallback)
        }
        task.addOnFailureListener { exception ->
            onSettingsFailure(failureCallback, exception)
        }
    }

    private fun onSettingsSatisfied(successCallback: (() -> Unit)?) {
        Logger.info("User's location is activated and available")
        successCallback?.invoke()
    }

    private fun onSettingsFailure(failureCallback: ((PendingIntent) -> Unit)?, exception: Exception) {
        Logger.info("User's does not have his location enabled")
        // Only resolvable failures reach the caller, who gets the resolution PendingIntent. Other
        // failures, or a null callback, are only logged. A SendIntentException thrown by the
        // callback is logged instead of propagating.
        if (exception is ResolvableApiException && failureCallback != null) {
            try {
                failureCallback(exception.resolution)
            } catch (sendEx: IntentSender.SendIntentException) {
                Logger.error(sendEx)
            }
        }
    }

    // LocationCallback that keeps the most up to date position
    private fun createRecentCallback(): LocationCallback = object : LocationCallback() {
        // Keeps only fixes less than 30 s old on the elapsed-realtime clock and then unregisters
        // itself, so each registration accepts at most one fix. For example, at 100 s uptime a fix
        // stamped at 75 s is taken, while one stamped at 65 s is ignored and updates continue.
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.getLastLocation()?.let { retrievedLocation ->
                // Check how recent retrievedLocation is.

                if ((retrievedLocation.getElapsedRealtimeNanos()) > SystemClock.elapsedRealtimeNanos() - 30_000_000_000L) { // 30 seconds before current time in ns
                    lastLocation = retrievedLocation
                    lastLocationFlow.updateLocation(retrievedLocation)
                    client.removeLocationUpdates(locationCallbackHolder)
                }
            }
        }
    }

    /**
     * Converts the nanosecond gap to milliseconds by integer division; for example, 2,500,000,000
     * ns gives 2500.
     */
    private fun elapsedMillisSince(locationTimeNs: Long) = (SystemClock.elapsedRealtimeNanos() - locationTimeNs) / 1000000L

    /**
     * Never null: when no device position is available, it returns the network's own position.
     */
    @SuppressLint("MissingPermission")
    fun getCurrentPositionOrDefault(): LatLng2 = getCurrentPosition() ?: getAppNetwork().position

    @SuppressLint("MissingPermission")
    fun getCurrentPosition(): LatLng2? = getLastKnownPosition()

    /**
     * Returns null both when no position is known and when the known one lies outside the network
     * bounds.
     */
    @SuppressLint("MissingPermission")
    fun getCurrentPositionInBounds(): LatLng2? = getCurrentPosition()?.takeIf { getAppNetwork().bounds.contains(LatLng2(it.latitude, it.longitude)) }

    @SuppressLint("MissingPermission")
    fun getLastKnownPosition(): LatLng2? {
        if (!hasLocationPermission(context)) {
            return null
        }

        // Reads only the GPS provider. If that provider has no fix, the previous cached value
        // stays, so the result can be older than what other providers know.
        lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?: lastLocation

        // Publishes to the flow even when the cache is still null.
        lastLocationFlow.updateLocation(lastLocation)
        return lastLocation?.toLatLng()
    }

    /**
     * Fetches the last location from the client, caches it and returns it as a [LatLng2].
     *
     * Returns null without location permission or when no location could be obtained.
     */
    @SuppressLint("MissingPermission")
    suspend fun requestSingleLocation(): LatLng2? =
        if (hasLocationPermission(context)) {
            // suspendCoroutine is not cancellable, so the caller waits until one of the three
            // listeners fires.
            suspendCoroutine { cont ->
                client.getLastLocation().run {
                    addOnSuccessListener { l ->
                        Logger.info("got location : $l")
                        // A null last location from the client clears the cache instead of keeping
                        // the previous value.
                        lastLocation = l
                        lastLocationFlow.updateLocation(lastLocation)
                        cont.resumeWithValue(l?.toLatLng())
                    }
                    addOnCanceledListener(CancelledPositionCallback(cont))
                    addOnFailureListener(PositionFailureCallback(cont))
                }
            }
        } else null

}

/**
 * Resumes a pending single-location lookup with null when the task fails, so the lookup ends
 * without an exception.
 */
class PositionFailureCallback(val cont: Continuation<LatLng2?>) : (Exception) -> Unit {
    private fun onPositionFailure(it: Exception) {
        Logger.info("position failure : $it")
        cont.resumeWithValue(null)
    }

    override fun invoke(p1: Exception) = onPositionFailure(p1)
}

/**
 * Resumes a pending single-location lookup with null when the task is cancelled, matching the
 * failure path.
 */
class CancelledPositionCallback(val cont: Continuation<LatLng2?>) : Function0<Unit> {
    private fun onPositionCancelled() {
        Logger.info("position cancelled")
        cont.resumeWithValue(null)
    }

    override fun invoke() = onPositionCancelled()

}
