/*
 * Keeps process-wide location state in one lazily created, Koin-backed singleton: the latest
 * device fix, a "user location" Place marker and whether that fix lies inside the current
 * network's bounds. Fixes enter through onLocationUpdate, which copies selected fields into a
 * fresh Location and hands it to updateLocation. updateLocation stores the fix, updates or creates
 * the marker and recomputes insideBounds from appNetwork.bounds. Because the init block reads the
 * injected context, Koin must already be started before getInstance or reset first builds an
 * instance.
 */
package app.config3

import android.content.Context
import android.location.Location
import app.data.DataSource
import app.journey5.JourneyRequest
import app.line.LineManager
import app.location.FusedLocationClient
import app.mapview.MapController
import app.resources6.StringIds2
import com.calberio.instantbase.model.Place
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.data.remote.InstantCoreService
import com.`13`.LinesDisruptionManager
import domain.stop.helpers.StopAreaManager
import maps.LatLng2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Deprecated("")
class LocationHolder : KoinComponent {
    /**
     * Most recent non-null location given to updateLocation; stays null until the first one
     * arrives.
     */
    var lastLocation: Location? = null
    var listener: JourneyRequest? = null
    /**
     * Created on the first update and then changed in place, so anyone holding this Place sees the
     * new coordinates.
     */
    var locationMarker: Place? = null

    // Whether the last location lies inside the current network's bounds
    var insideBounds: Boolean = false
        /**
         * Only updateLocation writes it, so it keeps its previous value when a null location is
         * passed in.
         */
        private set

    private val context: Context by inject()

    /**
     * The getter is synchronized on this instance, and the lazy delegate builds the MapController
     * from the injected context on first read only.
     */
    @get:Synchronized
    val mapController: MapController by lazy { MapController(context) }

    val repository: LineManager by inject()
    val dataSource: DataSource by inject()
    val disruptions: LinesDisruptionManager by inject()
    val networkManager: AppNetworkManager by inject()

    val serviceClient: FusedLocationClient by inject()
    val coreService: InstantCoreService by inject()
    val secondaryCoreService: InstantCoreService by inject()

    /**
     * Read from networkManager on every access, so the bounds check uses whichever network is
     * current at that moment.
     */
    val appNetwork: AppNetwork
        get() = networkManager.network

    /**
     * Built on first access from the injected location client and secondaryCoreService.
     */
    val directionsController: StopAreaManager by lazy {
        StopAreaManager(serviceClient, secondaryCoreService)
    }

    /**
     * Runs on every construction, so both getInstance and reset trigger it, and it resolves the
     * injected context right away.
     */
    init {
        NetworkConfig.createPdfDirectory(context)
    }

    fun clearListener() {
        this.listener = null
    }

    @Deprecated("")
    fun onLocationUpdate(location: Location?) {
        // Copies only latitude, longitude, altitude, time, elapsedRealtimeNanos, accuracy and
        // bearing under provider "DEFAULT"; speed and extras are dropped, and a null input stays
        // null.
        var newLocation: Location? = null
        if (location != null) {
            newLocation = Location("DEFAULT")
            newLocation.latitude = location.latitude
            newLocation.longitude = location.longitude
            newLocation.altitude = location.altitude
            newLocation.time = location.time
            newLocation.elapsedRealtimeNanos = location.elapsedRealtimeNanos
            newLocation.accuracy = location.accuracy
            newLocation.bearing = location.bearing
        }

        updateLocation(newLocation)
    }

    fun updateLocation(location: Location?) {
        // A null location leaves lastLocation, the marker and insideBounds unchanged.
        location ?: return
		
        if (lastLocation == null) {
            lastLocation = Location("NULL")
        }
        // The caller's object itself is stored, not a copy.
        lastLocation = location

        val userLocationString: String =
            context.resources.getString(StringIds2.userLocationLabel)
        val marker: Place = Place()
        marker.latitude = location.latitude
        marker.longitude = location.longitude
        marker.name = userLocationString

        // Reusing the existing marker keeps its identity stable across updates.
        if (locationMarker != null) {
            locationMarker!!.latitude = marker.latitude
            locationMarker!!.longitude = marker.longitude
            locationMarker!!.name = userLocationString
        } else {
            locationMarker = marker
        }

        val appBounds = appNetwork.bounds
        val latLng = LatLng2(marker.latitude, marker.longitude)
        insideBounds = appBounds.contains(latLng)
    }

    companion object {
        /**
         * Replaced wholesale by reset, so references taken earlier from getInstance keep pointing
         * at the old instance.
         */
        private var sharedInstance: LocationHolder? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): LocationHolder {
            if (sharedInstance == null) {
                sharedInstance = LocationHolder()
            }
            return sharedInstance!!
        }

        /**
         * Always builds a fresh instance with empty location state and runs the init block again.
         */
        fun reset() {
            sharedInstance?.let {
                sharedInstance = null
            }
            sharedInstance = LocationHolder()
        }
    }
}
