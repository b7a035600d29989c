/*
 * Loads a zone's detail for a line ID, publishes it as a one-shot event and draws it as polygons
 * on the map, fitting the camera to them. Map operations go through the map-kit delegate, which
 * also supplies the brand-delegate members. A zone that arrives before the map exists is kept in
 * pendingTodZone and drawn in onMapReady. With no pending zone, onMapReady centers on the user's
 * position instead, unless a zone was drawn while that position was loading.
 */
package app.welririx

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Event
import app.map.camera.MapCallbacks
import app.map.camera.MapDelegate
import app.mapkit.MapBrandDelegate
import app.mapkit.MapKitViewModelDelegate
import maps.LatLng
import maps.LatLngBounds2 as LatLngBounds
import maps.Marker2
import maps.PolygonOptions
import app.tod.zone.TodZoneInfo
import app.usecases.GetTodZoneDetailUseCase
import app.util.dpToPx
import coroutine.multiresult.buildMultipleResult
import kotlinx.coroutines.launch

class WelriRixViewModel(
    private val context: Context,
    private val todZoneDetail: GetTodZoneDetailUseCase,
    private val mapDelegate: MapKitViewModelDelegate
) : ViewModel(), MapCallbacks, MapBrandDelegate by mapDelegate {

    companion object {
        private const val DEFAULT_MAP_ZOOM = 16f
    }

    /**
     * Set on each successful fetch and cleared once onMapReady draws it, so a zone fetched before
     * the map was ready still gets shown.
     */
    private var pendingTodZone: TodZoneInfo? = null

    // A flag indicating that the zone drawing is done.
    private var zoneDrawn = false

    private val zoneLiveData = MutableLiveData<Event<TodZoneInfo>>()
    val zoneLive: LiveData<Event<TodZoneInfo>>
        get() = zoneLiveData

    private val refreshEvent = MutableLiveData<Event<Unit>>()
    val refreshEventLive: LiveData<Event<Unit>>
        get() = refreshEvent

    /**
     * Polygons now on the map; each redraw removes them first, so repeated draws do not stack
     * shapes.
     */
    val zoneShapes = mutableListOf<Marker2>()
    val loadingStateLive: LiveData<Boolean>
        get() = loadingState

    private val loadingState = MutableLiveData<Boolean>()
    private fun clearZoneShapes() {
        zoneShapes.forEach { shape ->
            shape.remove()
        }
        zoneShapes.clear()
    }

    suspend fun centerMapOn(latLng: LatLng?, zoom: Float?) = latLng?.let { mapDelegate.moveMapTo(it, zoom) }

    fun fitZoneBounds(map: MapDelegate, latLngBounds: LatLngBounds, padding: Int) {
        mapDelegate.moveMapToBoundsImmediately(map, latLngBounds, padding)
    }

    fun setMapPadding(
        map: MapDelegate,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ) {
        mapDelegate.setMapPaddingImmediately(map, paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    fun MapDelegate.applyMapStyle() {
        configureMap()
    }

    /**
     * Each inner list is one polygon, and the bounds span the points of all of them, so the camera
     * fits the whole zone with 32 dp padding. Old shapes are removed before the map check, so
     * without a map the zone is not drawn and zoneDrawn stays unchanged.
     */
    fun drawZoneShape(coordinates: List<List<LatLng>>, strokeColor: Int, fillColor: Int) {
        clearZoneShapes()

        val boundsBuilder = LatLngBounds.Builder()
        val map = getMapOrNull() ?: return
        coordinates.forEach { polygonCoordinates ->
            zoneShapes.add(
                map.addPolygon2(
                    PolygonOptions()
                        .setClickable(false)
                        .addAll(polygonCoordinates)
                        .setStrokeColor(strokeColor)
                        .setStrokeWidth(5f)
                        .setFillColor(fillColor)
                )
            )
            polygonCoordinates.forEach {
                boundsBuilder.include(it)
            }
        }


        fitZoneBounds(map, boundsBuilder.build(), context.dpToPx(32))

        zoneDrawn = true
    }

    fun fetchTodZoneFromLineId(lineId: String) {
        // The loading flag is handed to buildMultipleResult; success publishes the zone and draws
        // it, while an error posts a refresh event for observers.
        viewModelScope.buildMultipleResult(loadingStateLive = loadingState) {
            setRequestBlock {
                todZoneDetail.getTodZoneDetail(lineId)
            }
            setSuccessBlock {
                pendingTodZone = it
                zoneLiveData.value = Event(it)
                drawZoneShape(
                    coordinates = it.coordinates,
                    strokeColor = it.strokeColor,
                    fillColor = it.fillColor
                )
            }
            setErrorHandler {
                refreshEvent.value = Event(Unit)
            }
        }
    }

    /**
     * Empties the shape list without calling remove on each shape, clears the delegate, and resets
     * the drawn flag.
     */
    override fun onCleared() {
        super.onCleared()
        zoneShapes.clear()
        mapDelegate.clear()
        zoneDrawn = false
    }

    override fun onMapReady(map: MapDelegate) {
        mapDelegate.onMapReady(map)
        map.applyMapStyle()
        // Redrawing here covers a fetch that finished before the map existed; clearZoneShapes
        // keeps a second draw from duplicating polygons.
        if (pendingTodZone != null) {
            pendingTodZone?.let {
                drawZoneShape(
                    coordinates = it.coordinates,
                    strokeColor = it.strokeColor,
                    fillColor = it.fillColor
                )
            }
            pendingTodZone = null
        } else {
            // The position lookup suspends, so a fetch can finish and draw a zone meanwhile; the
            // zoneDrawn check then keeps the camera on that zone.
            viewModelScope.launch {
                val position = mapDelegate.locationClient.getLastOrNetworkPosition()

                // Only center on the user's position if no zone was drawn in the meantime.
                if (!zoneDrawn)
                    centerMapOn(position, DEFAULT_MAP_ZOOM)
            }
        }
    }
}
