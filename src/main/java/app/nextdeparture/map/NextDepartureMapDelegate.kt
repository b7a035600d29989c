/*
 * Holds next-departure map points per request type and the user's location paired with the current
 * zoom, and exposes both as flows for a map. A refresh empties the list for one request type, then
 * fills it from the use case's flow. Creating a location tracker resets the zoom and gives the
 * radar sensor a callback that feeds zoom changes into the location flow.
 */
package app.nextdeparture.map

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import app.core.result.CoroutinesDispatcherProvider
import app.location.FusedLocationClient
import app.location.toLatLng
import app.maps.compose.RadarSensorDelegate
import app.proximity.GetNextDepartureMapPointsUseCase
import app.proximity.NextDepartureMapPoint
import app.proximity.RequestType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class NextDepartureMapDelegate(
    private val mapPointsUseCase: GetNextDepartureMapPointsUseCase,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val locationClient: FusedLocationClient,
) : PellaBexMapController {

    /**
     * Keyed by request type, so a refresh replaces only its own entry. Each update builds a new
     * map rather than mutating the one held.
     */
    private val mapPoints = MutableStateFlow<Map<RequestType, ImmutableList<NextDepartureMapPoint>>>(emptyMap())
    private val zoomLevel = MutableStateFlow(0f)

    private val userLocationSource = locationClient.getLocationFlow(true)
    /**
     * Emits only once the location source has produced a value, since zoom already has one. A null
     * location gives null; a location at zoom 12f gives that point with 12f.
     */
    private val userLocation: Flow<NextDepartureUserLocation?> = zoomLevel.combine(userLocationSource) { zoom, location ->
        location?.toLatLng()?.let { NextDepartureUserLocation(it, zoom) }
    }

    override suspend fun refreshDepartures(
        lineId: String?,
        directionId: String?,
        stationId: String?,
        requestType: RequestType,
    ) {
        mapPoints.update { current ->
            current.toMutableMap().apply {
                // Clearing first keeps stale points for this type off the map while new data
                // loads.
                put(requestType, persistentListOf())
            }
        }
        // The collector is launched in this block's scope, so withContext returns, and this
        // function resumes, only after the use case flow completes.
        withContext(dispatcher.io) {
            mapPointsUseCase(lineId, directionId, stationId, requestType)
                .onEach { data ->
                    mapPoints.update { current ->
                        current.toMutableMap().apply {
                            put(requestType, data.toImmutableList())
                        }
                    }
                }
                .flowOn(dispatcher.io)
                .launchIn(this)
        }
    }

    override fun observeVehicleIcons(): StateFlow<Map<RequestType, ImmutableList<NextDepartureMapPoint>>> {
        return mapPoints
    }

    override fun observeUserLocations(): Flow<NextDepartureUserLocation?> {
        return userLocation
    }

    override fun createLocationTracker(
        context: Context,
        scope: CoroutineScope
    ): LifecycleObserver {
        // Starts each new tracker from the same zero zoom as the field's initial value.
        zoomLevel.update { 0f }
        return RadarSensorDelegate(context, scope, ::updateZoom)
    }

    private fun updateZoom(zoom: Float) {
        zoomLevel.update { zoom }
    }
}
