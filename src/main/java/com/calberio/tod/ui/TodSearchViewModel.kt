/*
 * Backs the on-demand transport search screen. It reads the zone, start, destination and booking
 * id from the SavedStateHandle, and it hands search state and step changes to a TodSearchDelegate
 * and map work to a map delegate, both through Kotlin interface delegation. At construction a
 * coroutine runs init with those arguments, moves the camera unless init returns an error, draws
 * the map content and then sets mapLoaded. Every draw runs on the main dispatcher inside
 * whenMapIsReady, and onMapReady draws again once a map arrives. Tapping a marker during the
 * address steps goes through selectPoi, which updates the delegate's state and then redraws and
 * reframes the map.
 */
package com.calberio.tod.ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mapkit.MapBrandDelegate as IMapKitViewModelDelegate
import app.mapkit.MapKitViewModelDelegate
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import app.map.camera.CameraUpdateFactory
import app.map.camera.MapCallbacks as OnMapReadyCallback
import app.map.camera.MapDelegate as MapKit
import app.map.camera.MapDelegate.OnCameraMoveListener
import app.map.camera.MapDelegate.OnMarkerClickListener
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.PolygonOptions
import maps.LatLngBounds2
import maps.Marker2
import maps.Overlay as Polyline
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Poi
import app.line3.TransportMode as Modes
import com.calberio.tod.R
import com.calberio.tod.data.TodState
import com.calberio.tod.data.TodZoneDetails
import com.calberio.tod.domain.TodSearchDelegate
import app.bottombar.NavigationController as NavController
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Unqualified members used below, such as state, init, setFrom, toNextStep, whenMapIsReady and
 * moveMapTo, come from the two interfaces implemented by delegation rather than from this class.
 */
internal class TodSearchViewModel(
    val handle: SavedStateHandle,
    private val todSearchDelegate: TodSearchDelegate,
    private val mapDelegate: MapKitViewModelDelegate
) :
    ViewModel(),
    OnMapReadyCallback,
    TodSearchDelegate by todSearchDelegate,
    IMapKitViewModelDelegate by mapDelegate {
    /**
     * Each argument is read once at construction and is null when its key is absent from the
     * handle.
     */
    private val zoneId: String? = handle["arg_tod_search_zone"]
    private val initialFrom: Poi? = handle["arg_tod_search_from"]
    private val initialTo: Poi? = handle["arg_tod_search_to"]
    val bookingId: String? = handle["arg_tod_search_booking_id"]

    // Map data
    private val _markers = mutableMapOf<String, Marker>()
    /**
     * The current departure and arrival markers. Each one's tag holds its Poi, which selectPoi
     * reads to find the point being replaced.
     */
    private var from: Marker? = null
    private var to: Marker? = null
    private var line: Polyline? = null
    /**
     * Last bottom padding applied, replayed in onMapReady so a new map instance gets the same
     * inset.
     */
    private var mapPadding: Int = 0
    /**
     * Zone outlines on the map. drawZone removes and clears them before adding the current zone.
     */
    private val polygons = mutableListOf<Marker2>()

    /**
     * Mirrors the camera bearing from the camera move listener.
     */
    private val _bearing = MutableStateFlow(0f)
    val bearing: StateFlow<Float>
        get() = _bearing

    private val _mapLoaded = MutableStateFlow(false)
    val mapLoaded: StateFlow<Boolean>
        get() = _mapLoaded

    /**
     * The map goes to the delegate before options, markers and padding are applied to it.
     */
    override fun onMapReady(map: MapKit) {
        mapDelegate.onMapReady(map)
        map.setOptions()
        draw()
        setMapBottomPadding(mapPadding)
    }

    init {
        // Runs on IO. A Result.Error from init skips the camera move, but drawing still happens
        // and mapLoaded becomes true either way.
        viewModelScope.launch(Dispatchers.IO) {
            val zone = init(initialFrom, initialTo, bookingId, zoneId)
            if (zone !is Result.Error) {
                animateMap()
            }
            draw()
            _mapLoaded.value = true
        }
    }

    override fun onCleared() {
        _markers.clear()
        from = null
        to = null
        line = null
        polygons.clear()
        mapDelegate.clear()
        super.onCleared()
    }

    fun setMapBottomPadding(padding: Int) {
        viewModelScope.launch {
            whenMapIsReady { map ->
                setMapPaddingImmediately(map, 0, 0, 0, padding)
                // The padding is stored only after it has been applied to a ready map.
                mapPadding = padding
            }
        }
    }

    /**
     * In map states the bounds cover every zone coordinate plus from and to when present. With no
     * zone, nothing moves. In other states it frames from and to only when both exist.
     */
    private fun animateMap() = viewModelScope.launch {
        val value = state.value
        if (value.isMapState) {
            value.zone?.coordinates
                ?.plus(value.from?.latLng)
                ?.plus(value.to?.latLng)
                ?.filterNotNull()
                ?.asBounds()
                ?.let {
                    moveMapTo(
                        it,
                        CAMERA_UPDATE_PADDING
                    )
                }
        } else {
            getFromToBounds(
                value.from,
                value.to
            )?.let { moveMapTo(it, CAMERA_UPDATE_PADDING) }
        }
    }

    /**
     * An empty list gives null, so callers skip the camera move rather than build empty bounds.
     */
    private fun List<LatLng>.asBounds(): LatLngBounds? {
        return when {
            isEmpty() -> null
            else -> {
                val boundsBuilder = LatLngBounds2.Builder().apply {
                    forEach { include(it) }
                }
                boundsBuilder.build()
            }
        }
    }

    /**
     * Returns null unless both points are present, so a single point never produces bounds.
     */
    private fun getFromToBounds(from: Poi?, to: Poi?) = if (from == null || to == null) null else
        LatLngBounds2.Builder()
            .include(from.latLng)
            .include(to.latLng)
            .build()

    /**
     * First animates the bearing to 0 while keeping the target and zoom, retrying once after an
     * ordinary exception.
     */
    fun animateToUserPosition() = viewModelScope.launch {
        whenMapIsReady { map ->
            try {
                map.animateCamera(
                    CameraUpdateFactory.newCameraPosition(map.getCameraPosition2().target, 0f, map.getCameraPosition2().zoom)
                )
            } catch (c: CancellationException) {
                // Rethrown so coroutine cancellation is not swallowed by the generic catch below.
                throw c
            } catch (e: Exception) {
                Timber.d(e)
                // Simply try again
                map.animateCamera(
                    CameraUpdateFactory.newCameraPosition(map.getCameraPosition2().target, 0f, map.getCameraPosition2().zoom)
                )
            }
        }

        // Uses the last or network position and, when one exists, animates there at
        // CAMERA_UPDATE_ZOOM on the main dispatcher. It then asks for an exact location.
        val location = locationClient.getLastOrNetworkPosition()
        withContext(Dispatchers.Main) {
            location?.let {
                animateMapTo(
                    it,
                    CAMERA_UPDATE_ZOOM
                )
            }
        }
        locationClient.requestExactLocation()
    }

    private fun drawFromTo() {
        viewModelScope.launch(Dispatchers.Main) {
            whenMapIsReady { map ->
                val value = state.value
                // The old marker is removed before the new one is added, so each role keeps at
                // most one marker from this path. A null Poi leaves the field null.
                from?.remove()
                from = value.from?.let { poi ->
                    map.addMarker(poi.toTodFrom())?.also { marker -> marker.tag = poi }
                }
                to?.remove()
                to = value.to?.let { poi ->
                    map.addMarker(poi.toTodTo())?.also { marker -> marker.tag = poi }
                }
            }
        }
    }

    private fun drawZone() {
        viewModelScope.launch(Dispatchers.Main) {
            whenMapIsReady { map ->
                polygons.forEach { it.remove() }
                polygons.clear()
                // A polygon is drawn only in a map state that has a zone.
                state.value.takeIf { it.isMapState }?.zone?.let { zone ->
                    map.addPolygon2(zone.toPolygon()).let { polygon -> polygons.add(polygon) }
                }
            }
        }
    }

    private fun draw() {
        viewModelScope.launch(Dispatchers.Main) {
            // The map parameter is unused. The two calls each launch their own coroutine and wait
            // for the map again.
            whenMapIsReady {
                drawFromTo()
                drawZone()
            }
        }
    }

    /**
     * The anchor at (0.5, 1) pins the icon's bottom centre to the point.
     */
    private fun Poi.toTodFrom(): MarkerOptions {
        return MarkerOptions()
            .position(latLng)
            .anchor(0.5f, 1f)
            .icon(createBrandIcon(null, iconRes = R.drawable.ic_marker_departure, colorRes = com.calberio.design.R.color.networkSecondaryColor))
    }

    private fun Poi.toTodTo(): MarkerOptions {
        return MarkerOptions()
            .position(latLng)
            .anchor(0.5f, 1f)
            .icon(
                createBrandIcon(
                    null,
                    iconRes = com.calberio.design.R.drawable.ic_place_arrival,
                    colorRes = com.calberio.design.R.color.networkSecondaryColor
                )
            )
    }

    private fun TodZoneDetails.toPolygon(): PolygonOptions {
        return PolygonOptions()
            .addAll(coordinates)
            .setStrokeColor(zoneColor)
            .setStrokeWidth(5f)
            .setFillColor(fillColor)
    }

    /**
     * Falls back to the generic TOD mode icon when loadBrandIcon returns null.
     */
    private fun Poi.toTodMarker(brand: AppNetwork.Operator): MarkerOptions {
        return MarkerOptions()
            .position(latLng)
            .anchor(0.5f, 1f)
            .icon(
                loadBrandIcon(
                    brand = brand,
                    brandInPinIcon = true,
                    iconSize = null,
                    onBitmapRetrieved = { _, newIcon ->
                        _markers.forEach {
                            // When the bitmap arrives it is set on every marker in _markers, not
                            // only this one. A failure on one marker is logged and the loop
                            // continues.
                            try {
                                it.value.setIcon(newIcon)
                            } catch (e: Exception) {
                                Timber.d(e)
                            }
                        }
                    }
                ) ?: getModeIcon(Modes.TOD, iconSize = null)
            )
    }

    /**
     * Only acts in the departure or arrival address step. The previous point is captured before
     * setFrom or setTo replaces it.
     */
    fun selectPoi(poi: Poi) {
        val value = state.value
        val network = value.zone?.brand
        if (value is TodState.TodFromAddress) {
            val previous = (from?.tag as? Poi)
            setFrom(poi)
            // If the previous point is at a different location and the zone has a brand, a brand
            // marker is left there. For example, with the start at A, tapping B moves the start to
            // B and puts a brand marker at A.
            if (previous != null && previous.latLng != poi.latLng && network != null) {
                redrawMarker(previous, network)
            }
        } else if (value is TodState.TodToAddress) {
            val previous = (to?.tag as? Poi)
            setTo(poi)
            if (previous != null && previous.latLng != poi.latLng && network != null) {
                redrawMarker(previous, network)
            }
        }
        // Runs in every state, even when no point was set.
        drawFromTo()
        animateMap()
    }

    private fun redrawMarker(
        poi: Poi,
        network: AppNetwork.Operator
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            whenMapIsReady { map ->
                val marker = map.addMarker(poi.toTodMarker(network).anchor(0.5f, 1f)) ?: return@whenMapIsReady
                marker.tag = poi
                _markers[marker.id] = marker
            }
        }
    }

    private fun MapKit.setOptions() {
        with(getUiSettings2()) {
            isCompassEnabled = false
            isRotateGesturesEnabled = true
            isZoomGesturesEnabled = true
        }
        setOnMarkerClickListener(object : OnMarkerClickListener {
            // Consumes the tap only in an address step and only for a marker whose tag is a Poi.
            // Otherwise it returns false and leaves the tap to the map's default handling.
            override fun onMarkerClick(marker: Marker): Boolean =
            if (state.value is TodState.TodFromAddress || state.value is TodState.TodToAddress) {
                marker.tag
                    ?.runCatching { this as Poi }?.getOrNull()
                    ?.let { poi ->
                        selectPoi(poi)
                        true
                    } ?: false
            } else false
        })
        setOnCameraMoveListener(object : OnCameraMoveListener {
            override fun onCameraMove() {
                _bearing.value = getCameraPosition2().bearing
            }
        })
    }

    /**
     * Same reset-to-north animation and single retry as the start of animateToUserPosition,
     * without the location step.
     */
    fun resetBearing() {
        viewModelScope.launch {
            whenMapIsReady { map ->
                try {
                    map.animateCamera(
                        CameraUpdateFactory.newCameraPosition(map.getCameraPosition2().target, 0f, map.getCameraPosition2().zoom)
                    )
                } catch (c: CancellationException) {
                    throw c
                } catch (e: Exception) {
                    Timber.d(e)
                    // Simply try again
                    map.animateCamera(
                        CameraUpdateFactory.newCameraPosition(map.getCameraPosition2().target, 0f, map.getCameraPosition2().zoom)
                    )
                }
            }
        }
    }

    /**
     * Returns the delegate's step result after redrawing for the new step.
     */
    fun onBack(): Boolean {
        val onBackResult = toPreviousStep()
        draw()
        return onBackResult
    }

    fun onNext() {
        toNextStep()
        draw()
    }

    /**
     * reRun lets launchSearch or book restart the whole validation later from the fragment's
     * lifecycle scope.
     */
    fun validate(context: Context, navController: NavController, fragmentManager: FragmentManager, fragmentLifecycleScope: LifecycleCoroutineScope) {
        // Runs the validation again from the fragment's scope
        val reRun: () -> Unit = {
            fragmentLifecycleScope.launch {
                validate(context, navController, fragmentManager, fragmentLifecycleScope)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // The state is read on IO. Only the search and booking states trigger work, and other
            // states do nothing.
            val state = state.value
            if (state is TodState.TodSearch) {
                launchSearch(context, navController, reRun)
            } else if (state is TodState.TodBook) {
                book(context, navController, reRun)
            }
        }
    }

    companion object {
        /**
         * Zoom used when centring on the user, and the padding in pixels used when fitting bounds.
         */
        const val CAMERA_UPDATE_ZOOM = 17f
        const val CAMERA_UPDATE_PADDING = 64
    }
}
