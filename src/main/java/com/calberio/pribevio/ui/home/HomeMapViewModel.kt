/*
 * Drives the home map: once Play services report success it places the camera at the current or
 * default position, then uses the camera start, move and idle callbacks to decide when to refetch
 * items for the visible region. Each UI-facing change, such as a tap, long press, marker or
 * polygon click, zoom-out, point visibility or reset, is published as a one-shot Event LiveData.
 * Marker storage, filtering, fetching and selection are forwarded to aroundMeMapDelegate. Map
 * access, camera moves and icon loading go through mapDelegate, whose MapBrandDelegate interface
 * this class also exposes by delegation. Zone and route drawing involve proximityMapDelegate and
 * drawZoneShape. Work wrapped in withMap goes through mapDelegate.whenMapIsReady, which onMapReady
 * feeds, while the camera listeners share cameraTarget, pendingTarget, currentZoom and
 * cameraMovedByApp.
 */
package com.calberio.pribevio.ui.home

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.location.Address
import android.view.animation.BaseInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event
import app.feature.modules.GoogleFeatures
import app.feature.modules.isFeatureEnabled
import app.feed.items.ClickListener
import app.feed.items.Shape
import app.home.HomeScreenCallbacks
import app.layout2.Categories
import app.map.shape.MapPointV4
import app.proximity.MapShapeDrawer
import app.resources4.DrawableIds
import app.util.dpToPx
import com.calberio.pribevio.R
import com.calberio.maps.model.Circle
import com.calberio.maps.model.Marker
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import commonservices.ApiAvailabilityProvider
import commonservices.ConnectionErrorCode
import geometry.coordinatesOf
import app.map.AddressLookup
import app.map.camera.PolylineDecoder
import java.util.ConcurrentModificationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location.FusedLocationClient
import logging.Logger2 as Logger
import app.map.camera.CameraUpdateFactory
import app.map.camera.MapCallbacks
import app.map.camera.MapDelegate
import app.mapkit.MapBrandDelegate
import app.mapkit.MapKitViewModelDelegate
import maps.BitmapDescriptor
import maps.BitmapDescriptorFactory
import maps.LatLng2
import maps.LatLngBounds2
import maps.MapType
import maps.Marker2
import maps.MarkerOptions
import maps.Overlay
import map.marker.MapMarkerController
import map.marker.MarkerFilter
import map.options.MapStyle
import proximity.clustering.RenderType
import proximity.request.MapItemsContext
import state.onValueChanged
import app.home.CategoryStateHolder
import app.line3.TransportMode

/**
 * The saved-state handle only supplies the initial proximity filter. The context is read in init
 * and by the lazy resource-backed properties.
 */
class HomeMapViewModel(
    handle: SavedStateHandle,
    context: Context,
    private val appNetworkManager: AppNetworkManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val apiAvailability: ApiAvailabilityProvider,
    private val mapDelegate: MapKitViewModelDelegate,
    private val aroundMeMapDelegate: MapMarkerController,
    private val proximityMapDelegate: HomeScreenCallbacks,
    private val tagManager: FeedbackTracker,
    private val drawZoneShape: MapShapeDrawer,
    private val geocoder: AddressLookup,
    val sharedPreferences: SharedPreferences,
    private val temporaryCategoryFilter: CategoryStateHolder,
) : ViewModel(),
    MapCallbacks,
    MapBrandDelegate by mapDelegate {

    // Target restored on the next camera move, set when an item is clicked in around-me mode.
    private var pendingTarget: LatLng2? = null

    /**
     * Last known camera centre, set in init, onCameraMove, onCameraIdle and
     * updateCurrentMapTarget; updateMapPadding re-centres the camera on it.
     */
    var mapLastTarget: LatLng2? = null

    // Camera target from which the last fetch was started.
    private var cameraTarget: LatLng2? = null

    /**
     * Zoom recorded at the previous camera idle, starting from the resource default in init;
     * onCameraIdle compares the new zoom against it to detect zooming out, then overwrites it.
     */
    private var currentZoom: Float = 0f

    /**
     * Zoom-out state last handed to mapZoomOutLiveData, passed to onValueChanged as the previous
     * value at each idle.
     */
    private var isZoomingOut = false

    /**
     * Refresh started by onCameraMove; any further move and every idle cancel it before doing
     * anything else.
     */
    private var cameraMoveJob: Job? = null

    /**
     * Custom position pin; setCustomPositionMarker removes and replaces it, and
     * resetCurrentBigMarker removes it and sets it to null.
     */
    var bigMarker: Marker? = null

    /**
     * Category filter taken from the saved-state arguments and passed to each items refresh;
     * clearMapAndFetchItemsWithFilter only replaces it while it is null.
     */
    private var proximityFilter: String? = handle.get<String>("arg_home_fragment_proximity_category_filter")

    /**
     * Point visibility last handed to pointsVisibilityLiveData, passed to onValueChanged as the
     * previous value at each idle.
     */
    private var pointsVisible = true

    /**
     * Starts true and is set to false by onCameraIdle after a camera move that was not started by
     * the app; nothing in this class sets it back to true.
     */
    var ready = true
        private set

    /**
     * Receives the coordinates of each plain map tap.
     */
    private val mapLatLngMutableLiveData: MutableLiveData<Event<LatLng2>> = MutableLiveData()
    val mapLatLngLiveData: LiveData<Event<LatLng2>>
        get() = mapLatLngMutableLiveData

    /**
     * A long press first posts Idle, then posts Data with the reverse-geocoded position once the
     * lookup returns.
     */
    private val mapStateMutableLiveData: MutableLiveData<Event<MapEvent>> = MutableLiveData()
    val mapStateLiveData: LiveData<Event<MapEvent>>
        get() = mapStateMutableLiveData

    /**
     * Receives clicked marker items, except those whose selected display renders as REDUCE.
     */
    private val mapMakerItemClickMutableLiveData: MutableLiveData<Event<MapPointV4>> = MutableLiveData()
    val mapMarkerItemClickLiveData: LiveData<Event<MapPointV4>>
        get() = mapMakerItemClickMutableLiveData

    /**
     * Only set to false in this class, when the user starts a camera gesture.
     */
    private val mapLoadingProgressMutableLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val mapLoadingProgressLiveData: LiveData<Event<Boolean>>
        get() = mapLoadingProgressMutableLiveData

    /**
     * Fires when the user starts moving the camera by gesture.
     */
    private val mapRefreshMutableLiveData = MutableLiveData<Event<Unit>>()
    val mapRefreshLiveData: LiveData<Event<Unit>>
        get() = mapRefreshMutableLiveData

    /**
     * LiveData that emits the [Marker2] clicked on the map.
     */
    private val polygonClickMutableLiveData: MutableLiveData<Event<Marker2>> = MutableLiveData()
    val polygonClickLiveData: LiveData<Event<Marker2>>
        get() = polygonClickMutableLiveData

    /**
     * Fires from onCameraIdle with true or false whenever the zooming-out state is recomputed.
     */
    private val mapZoomOutMutableLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val mapZoomOutLiveData: LiveData<Event<Boolean>>
        get() = mapZoomOutMutableLiveData

    /**
     * Fires from onCameraIdle with whether the zoom is at or above the minimum item zoom.
     */
    private val pointsVisibilityMutableLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val pointsVisibilityLiveData: LiveData<Event<Boolean>>
        get() = pointsVisibilityMutableLiveData

    /**
     * Fires at camera idle after a move that the app did not start.
     */
    private val mapResetMutableLiveData = MutableLiveData<Event<Unit>>()
    val mapResetLiveData: LiveData<Event<Unit>>
        get() = mapResetMutableLiveData

    /**
     * Posted by moveCameraTo with the requested target before the camera is moved.
     */
    private val mapCameraPositionMutableLiveData = MutableLiveData<Event<LatLng2>>()
    val mapCameraPositionLiveData: LiveData<Event<LatLng2>>
        get() = mapCameraPositionMutableLiveData

    /**
     * Only receives zoom values when the accessibility positioning resource flag is on.
     */
    private val mapZoomMutableLiveData = MutableLiveData<Event<Float>>()
    val mapZoomLiveData: LiveData<Event<Float>>
        get() = mapZoomMutableLiveData

    /**
     * Bearing captured at each camera idle; as a StateFlow, an idle with an unchanged bearing does
     * not emit a new value to the LiveData.
     */
    private val cameraBearingMutableStateFlow = MutableStateFlow(0f)
    val cameraBearingLiveData: LiveData<Float> = cameraBearingMutableStateFlow.asLiveData()

    /**
     * Mirrors the buildings layer state after each change made through setBuildingEnabled.
     */
    private val stateBuildingFlow = MutableStateFlow(false)
    val buildingLiveData: LiveData<Boolean> = stateBuildingFlow.asLiveData()

    private val markerMap = LinkedHashMap<String, Marker>()

    private val homeMapFeatureEnabled: Boolean by lazy {
        context.isFeatureEnabled(GoogleFeatures.GoogleMapsFeature)
    }

    /**
     * Resource flag that gates announceZoomLevel.
     */
    val isAccessibilityPositioningEnabled: Boolean by lazy {
        context.resources.getBoolean(R.bool.android_accessibility_positioning)
    }

    /**
     * Resource flag that decides whether the compass is shown in setupListeners.
     */
    val rotationEnabled: Boolean by lazy {
        context.resources.getBoolean(
            R.bool.map_rotation_handling,
        )
    }

    private val defaultPadding: Int by lazy {
        context.dpToPx(24f)
    }

    /**
     * 72 dp converted to pixels, used as the margin around the shapes fitted by zoomToBoundingBox.
     */
    val boundingBoxPadding: Int by lazy {
        context.dpToPx(72f)
    }

    /**
     * Runs only when Play services report success. cameraTarget is set inside withMap so the
     * camera listeners have a baseline; until it is set, onCameraMove and onCameraIdle return
     * before fetching or updating any state.
     */
    init {
        if (isGoogleServicesAvailable(context)) {
            viewModelScope.launch {
                currentZoom = ResourcesCompat.getFloat(context.resources, R.dimen.home_map_default_zoom)
                val lastLocation = locationClient().getCurrentPositionOrDefault()
                mapLastTarget = lastLocation
                withMap { map ->
                    cameraTarget = lastLocation
                    moveCamera(map, lastLocation, currentZoom)
                }
            }
        }
    }

    /**
     * Reason 1 is a user gesture: it hides the loading progress, asks for a refresh and marks the
     * move as user-driven. Reasons 2 and 3 mark the move as app-driven. Any other reason leaves
     * the previous flag untouched.
     */
    val onCameraMoveStarted = object : MapDelegate.OnCameraMoveStartedListener { override fun onCameraMoveStarted(reason: Int) {
        when (reason) {
            // Move started by a user gesture
            1 -> {
                mapLoadingProgressMutableLiveData.value = Event(false)
                mapRefreshMutableLiveData.value = Event(Unit)
                setCameraMovedByApp(false)
            }
            2 -> setCameraMovedByApp(true)
            3 -> setCameraMovedByApp(true)
        }
    } }

    /**
     * On each camera frame it records the zoom, announces it, redraws markers and, for user moves,
     * syncs buildings with tilt. It then either consumes a pending item target, starts a refresh
     * when the camera has moved far enough at a high enough zoom, or forwards the target to the
     * proximity delegate.
     */
    val onCameraMove = object : MapDelegate.OnCameraMoveListener { override fun onCameraMove() {
        val map = getMapOrNull() ?: return
        val zoom = map.getCameraPosition2().zoom
        setZoomLevel(zoom)
        announceZoomLevel(map)
        displayMarkersWithExceptionHandler()
        // Buildings follow tilt only for user-driven moves. For example, a tilt of 45 exceeds the
        // 30 threshold, so buildings are toggled on if they are off.
        if (!isCameraMovedByApp()) {
            // Buildings follow the camera tilt
            val shouldShowBuildings = map.getCameraPosition2().tilt > BUILDINGS_TILT_THRESHOLD
            if (map.isBuildingsEnabled() != shouldShowBuildings) {
                toggleBuildingEnabled()
            }
        }
        val target = map.getCameraPosition2().target
        // Cancelling here means only the refresh for the latest qualifying position can keep
        // running.
        cameraMoveJob?.cancel()
        // After an item click in around-me mode, the first move only records the item position and
        // skips both fetching and forwarding, then clears the pending target.
        val pending = pendingTarget
        if (pending != null) {
            mapLastTarget = pending
            pendingTarget = null
            return
        }
        // Without a baseline fetch position, nothing is fetched or forwarded.
        val lastFetchTarget = cameraTarget ?: return
        mapLastTarget = target
        // SphericalUtil returns metres. With MIN_MOVE_DISTANCE at 10.0, a 6 m pan is too short, so
        // the target is forwarded instead of refetching.
        val movedEnough = SphericalUtil.computeDistanceBetween(
            LatLng(lastFetchTarget.latitude, lastFetchTarget.longitude),
            LatLng(target.latitude, target.longitude),
        ) >= MIN_MOVE_DISTANCE
        val minZoom = minZoomLevel()
        // A null minimum zoom puts no zoom limit on fetching.
        val zoomedInEnough = minZoom == null || zoom >= minZoom
        if (movedEnough && zoomedInEnough) {
            // The baseline moves only when a fetch starts, so several small pans add up until they
            // reach 10 m from the last fetch position.
            cameraTarget = target
            cameraMoveJob = viewModelScope.async {
                refreshItems(this, map.getProjection2().visibleRegion().bounds(), zoom, proximityFilter)
            }
            return
        }
        // Reached when the move is shorter than 10 m or the zoom is below the minimum.
        proximityMapDelegate.moveCamera(target)
    } }

    /**
     * At idle it stores the bearing and, after user moves, resets state and marks not ready. It
     * then updates the visible bounds, recomputes the zoom-out and visibility states, stores the
     * zoom and redraws markers.
     */
    val onCameraIdle = object : MapDelegate.OnCameraIdleListener { override fun onCameraIdle() {
        if (cameraTarget == null) return
        val map = getMapOrNull() ?: return
        val zoom = map.getCameraPosition2().zoom
        cameraMoveJob?.cancel()
        cameraBearingMutableStateFlow.value = map.getCameraPosition2().bearing
        // Only a user-driven move emits a reset, records the new centre, drops any pending item
        // target and clears ready.
        if (!isCameraMovedByApp()) {
            mapResetMutableLiveData.value = Event(Unit)
            mapLastTarget = map.getCameraPosition2().target
            pendingTarget = null
            ready = false
        }
        setVisibleBounds(map.getProjection2().visibleRegion().bounds())
        // The new value is compared with the previous emission. For example, idling at 14 after
        // currentZoom 15 gives true, which is stored and emitted.
        onValueChanged(zoom < currentZoom, isZoomingOut) { zoomingOut ->
            isZoomingOut = zoomingOut
            mapZoomOutMutableLiveData.value = Event(zoomingOut)
        }
        val minZoom = minZoomLevel()
        // For example, with a minimum of 13, idling at zoom 12 makes points invisible.
        onValueChanged(minZoom == null || zoom >= minZoom, pointsVisible) { visible ->
            pointsVisible = visible
            pointsVisibilityMutableLiveData.value = Event(visible)
        }
        // This must run after the zoom-out comparison above, which still needs the previous idle
        // zoom.
        currentZoom = zoom
        // A ConcurrentModificationException raised by starting the redraw is logged instead of
        // escaping the map callback.
        try {
            displayMarkers(viewModelScope)
        } catch (e: ConcurrentModificationException) {
            Logger.error(e)
        }
    } }

    /**
     * Sets the target to null when the map is not available yet.
     */
    fun updateCurrentMapTarget() {
        mapLastTarget = getMapOrNull()?.getCameraPosition2()?.target
    }

    fun isGoogleServicesAvailable(context: Context): Boolean {
        return apiAvailability.checkAvailability(context) == ConnectionErrorCode.SUCCESS
    }

    /**
     * Wires every map callback into the LiveData streams and sets gesture and compass options on
     * this map.
     */
    fun MapDelegate.setupListeners() {
        updateZoomEnabled(true)
        setBuildingsEnabled(false)
        setOnCameraMoveListener(onCameraMoveStarted)
        setOnCameraIdleListener(onCameraIdle)
        setOnCameraMoveListener(onCameraMove)
        setOnMapClickListener(object : MapDelegate.OnMapClickListener { override fun onMapClick(point: LatLng2) {
            mapLatLngMutableLiveData.value = Event(point)
        } })
        // Idle is posted first so observers can show a waiting state. The geocoded point then
        // follows from a coroutine.
        setOnMapLongClickListener(object : MapDelegate.OnMapLongClickListener { override fun onMapLongClick(point: LatLng2) {
            mapStateMutableLiveData.postValue(Event(MapEvent.Idle))
            viewModelScope.launch {
                val geocodedPosition = getPositionFromGeocoder(point)
                mapStateMutableLiveData.postValue(Event(MapEvent.Data(geocodedPosition)))
            }
        } })
        setOnMarkerClickListener(object : MapDelegate.OnMarkerClickListener { override fun onMarkerClick(marker: Marker): Boolean {
            // A missing tag or a tag of another type yields null, and the click is reported as not
            // consumed. REDUCE items consume the click without notifying observers.
            val item = runCatching { marker.tag as MapPointV4 }.getOrNull()
            return if (item == null) {
                false
            } else {
                if (item.selectedDisplay?.renderType != RenderType.REDUCE) {
                    mapMakerItemClickMutableLiveData.value = Event(item)
                }
                true
            }
        } })
        // The tag's own ClickListener, if any, runs before the polygon is posted to observers.
        setOnPolygonClickListener(object : MapDelegate.OnPolygonClickListener { override fun onPolygonClick(polygon: Marker2) {
            Logger.debug("Clicked on Polygon listener with tag : ${polygon.tag}")
            (polygon.tag as? ClickListener)?.onClick()
            polygonClickMutableLiveData.postValue(Event(polygon))
        } })
        // Rotate and tilt gestures are both disabled when the current network has the
        // DISABLE_COMPASS option.
        getUiSettings2().isRotateGesturesEnabled = !appNetworkManager.network.hasOption(AppNetwork.Option.DISABLE_COMPASS)
        getUiSettings2().isTiltGesturesEnabled = !appNetworkManager.network.hasOption(AppNetwork.Option.DISABLE_COMPASS)
        getUiSettings2().isCompassEnabled = rotationEnabled
    }

    /**
     * mapDelegate receives the map first, so the marker controller and the listeners work with a
     * delegate that already holds the map.
     */
    override fun onMapReady(map: MapDelegate) {
        mapDelegate.onMapReady(map)
        aroundMeMapDelegate.attachMapDelegate(mapDelegate)
        map.setupListeners()
    }

    /**
     * Does nothing when no last or network position is available. The animation runs on the main
     * dispatcher, and the returned Job lets callers cancel the whole sequence.
     */
    fun animateToUserPosition(): Job {
        return viewModelScope.launch {
            val position = locationClient().getLastOrNetworkPosition() ?: return@launch
            withContext(dispatcherProvider.main) {
                animateMapTo(position, currentZoom)
            }
            locationClient().getLocationFlow(true)
        }
    }

    fun clearProximityFilter() {
        proximityFilter = null
    }

    /**
     * Ignored while a filter is already set. Otherwise it stores the filter, clears all drawables
     * once the map is ready, and refreshes the visible region at currentZoom.
     */
    fun clearMapAndFetchItemsWithFilter(proximityFilter: String) {
        if (this.proximityFilter == null) {
            this.proximityFilter = proximityFilter
            viewModelScope.launch {
                withMap { map ->
                    removeAllDrawables()
                    refreshItems(viewModelScope, map.getProjection2().visibleRegion().bounds(), currentZoom, proximityFilter)
                }
            }
        }
    }

    /**
     * displayMarkers launches a child of this coroutine, so a failure inside it reaches the
     * parent's handler and is logged.
     */
    fun displayMarkersWithExceptionHandler() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable -> Logger.error(throwable) }
        viewModelScope.launch(exceptionHandler) {
            displayMarkers(this)
        }
    }

    /**
     * The category is toggled in the shared marker filter before the markers are redrawn.
     */
    fun filterMapFromCategoryChange(category: Categories.Category?) {
        viewModelScope.launch {
            aroundMeMapDelegate.filter.toggle(category)
            reloadCurrentMapData()
        }
    }

    /**
     * Replaces the filter's categories, then redraws markers with the new categories.
     */
    fun setCategoryTag(categoryList: List<Categories>?) {
        aroundMeMapDelegate.filter.setCategories(categoryList)
        reloadCurrentMapData()
    }

    fun refreshMarkers() {
        displayMarkersWithExceptionHandler()
    }

    private fun reloadCurrentMapData() {
        displayMarkersWithExceptionHandler()
    }

    fun refreshMap() {
        mapDelegate.resetMapState()
    }

    /**
     * Changes the map and then mirrors the result into stateBuildingFlow, so buildingLiveData
     * matches the map.
     */
    private fun setBuildingEnabled(enabled: Boolean, animate: Boolean) {
        viewModelScope.launch {
            withMap { map ->
                map.setBuildingsEnabled(enabled)
                stateBuildingFlow.value = enabled
            }
        }
    }

    /**
     * The current buildings state is read inside withMap, so the toggle uses the map's actual
     * state.
     */
    fun toggleBuildingEnabled(animate: Boolean = false) {
        viewModelScope.launch {
            withMap { map ->
                setBuildingEnabled(!map.isBuildingsEnabled(), animate)
            }
        }
    }

    /**
     * Circles drawn by renewMapPoints; removeCircles removes them all from the map and empties the
     * list.
     */
    private val circleList: MutableList<Circle> = ArrayList()

    fun circles(): MutableList<Circle> = circleList

    /**
     * Polygons drawn by renewMapPoints; removeStalePolygons prunes those that the proximity
     * delegate no longer holds.
     */
    var polygons: MutableList<Marker2> = ArrayList()

    /**
     * Polylines drawn by renewMapPoints and drawAreaOnMap; removeStalePolylines prunes those that
     * the proximity delegate no longer holds.
     */
    private val polylineList: MutableList<Overlay> = ArrayList()

    fun polylines(): MutableList<Overlay> = polylineList

    /**
     * Shrinks the current selection, then creates a marker for the item and selects it. A null
     * marker leaves nothing selected. The scope is used for the shrink animation.
     */
    fun highlightMapItem(item: MapPointV4, scope: CoroutineScope) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable -> Logger.error(throwable) }
        viewModelScope.launch(exceptionHandler) {
            resetCurrentBigMarker(scope)
            val marker = createMarker(item)
            setSelectedMarker(marker?.let { item to it })
        }
    }

    /**
     * Round pins anchor at their centre (0.5, 0.5). Other pins anchor at bottom-centre (0.5, 1) so
     * the pin's tip sits on the position.
     */
    fun setCustomPositionMarker(position: LatLng2, context: Context, isCustomPositionMarkerRound: Boolean) {
        viewModelScope.launch {
            withMap { map ->
                bigMarker?.remove()
                bigMarker = map.addMarker(
                    MarkerOptions()
                        .position(position)
                        .anchor(0.5f, if (isCustomPositionMarkerRound) 0.5f else 1f)
                        .icon(BitmapDescriptorFactory.fromResource(DrawableIds.customPositionPin)),
                )
            }
        }
    }

    fun setIsMyLocationEnabled(enabled: Boolean) {
        viewModelScope.launch {
            withMap { map -> map.setMyLocationEnabled(enabled) }
        }
    }

    fun setMapStyle(style: MapStyle) {
        viewModelScope.launch {
            // Only SATELLITE selects the satellite map type; every other style uses the normal
            // type.
            withMap { map -> map.setMapTypeId(if (style == MapStyle.SATELLITE) MapType.MAP_TYPE_SATELLITE else MapType.MAP_TYPE_NORMAL) }
        }
    }

    fun locationClient(): FusedLocationClient = mapDelegate.locationClient

    /**
     * Written by the camera-move-started listener and read by onCameraMove and onCameraIdle to
     * tell user moves from app moves.
     */
    private var cameraMovedByApp = false

    fun setCameraMovedByApp(movedByApp: Boolean) {
        cameraMovedByApp = movedByApp
    }

    fun isCameraMovedByApp(): Boolean = cameraMovedByApp

    fun setMapPadding(map: MapDelegate, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        mapDelegate.setMapPaddingImmediately(map, paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * Does nothing until the map exists. When asked, it re-centres on mapLastTarget at currentZoom
     * after applying the padding; a null target leaves the camera where it is.
     */
    fun updateMapPadding(shouldMoveCamera: Boolean, left: Int, top: Int, right: Int, bot: Int) {
        val map = getMapOrNull() ?: return
        setMapPadding(map, left, top, right, bot)
        if (shouldMoveCamera) {
            mapLastTarget?.let { moveCamera(map, it, currentZoom) }
        }
    }

    /**
     * Stored on mapDelegate. zoomToBoundingBox saves the pre-zoom target here.
     */
    fun setSavedTarget(target: LatLng2?) {
        mapDelegate.lastLatLng = target
    }

    fun setSavedZoom(zoom: Float?) {
        mapDelegate.lastZoom = zoom
    }

    /**
     * Appends categories without redrawing. setTemporaryMapFilterAndRefreshData appends and then
     * redraws.
     */
    fun setSelectedTemporaryFilters(filter: List<Categories>) {
        temporaryCategoryFilter.appendCategory(filter)
    }

    fun setTemporaryMapFilterAndRefreshData(filter: List<Categories>) {
        temporaryCategoryFilter.appendCategory(filter)
        viewModelScope.launch {
            withMap { displayMarkers(viewModelScope) }
        }
    }

    /**
     * Asks for at most one address. When none is found, the pressed coordinates are returned
     * unchanged.
     */
    private suspend fun getPositionFromGeocoder(mapsLatLng: LatLng2): LatLng2 {
        val address = geocoder.reverseGeocode(mapsLatLng.latitude, mapsLatLng.longitude, 1).firstOrNull()
        val latitude = address?.latitude ?: mapsLatLng.latitude
        val longitude = address?.longitude ?: mapsLatLng.longitude
        return LatLng2(latitude, longitude)
    }

    /**
     * Both gestures change together, and nothing happens while the map is missing.
     */
    fun updateRotationEnabled(enable: Boolean) {
        Logger.debug("isRotateGesturesEnabled : $enable")
        getMapOrNull()?.getUiSettings2()?.isRotateGesturesEnabled = enable
        getMapOrNull()?.getUiSettings2()?.isTiltGesturesEnabled = enable
    }

    fun updateZoomEnabled(enable: Boolean) {
        Logger.debug("isZoomGesturesEnabled : $enable")
        getMapOrNull()?.getUiSettings2()?.isZoomGesturesEnabled = enable
    }

    /**
     * Emits the zoom only when the accessibility positioning flag is on.
     */
    fun announceZoomLevel(map: MapDelegate) {
        if (isAccessibilityPositioningEnabled) {
            mapZoomMutableLiveData.value = Event(map.getCameraPosition2().zoom)
        }
    }

    /**
     * Runs the block through mapDelegate.whenMapIsReady and returns its result.
     */
    suspend fun <R> withMap(block: suspend (MapDelegate) -> R): R {
        return mapDelegate.whenMapIsReady(block)
    }

    fun attachProximityDelegate(fragmentContext: Context) {
        proximityMapDelegate.initMap(this, fragmentContext)
    }

    /**
     * In around-me mode the item position becomes pendingTarget, so the camera move it causes does
     * not start a fetch. The camera move and the highlight are launched separately.
     */
    fun mapItemClicked(currentMode: HomeViewModel.HomeMode, mapItem: MapPointV4) {
        if (currentMode == HomeViewModel.HomeMode.AROUND_ME) {
            pendingTarget = mapItem.latLng
        }
        viewModelScope.launch(dispatcherProvider.main) {
            withMap { map -> moveCamera(map, mapItem.latLng, currentZoom) }
        }
        highlightMapItem(mapItem, viewModelScope)
    }

    /**
     * Observers get the target before the camera is moved.
     */
    suspend fun moveCameraTo(latLng: LatLng2, zoom: Float?) {
        mapCameraPositionMutableLiveData.postValue(Event(latLng))
        mapDelegate.moveMapTo(latLng, zoom)
    }

    override fun moveCamera(map: MapDelegate, latLng: LatLng2, zoom: Float?) {
        mapDelegate.moveCamera(map, latLng, zoom)
    }

    fun removeCircles() {
        circles().forEach { it.remove() }
        circles().clear()
    }

    /**
     * Polylines and polygons that the proximity delegate still holds stay on the map. All circles
     * are removed.
     */
    fun removeAllDrawables() {
        Logger.debug("Removing all drawables from the map.")
        removeStalePolylines()
        removeStalePolygons()
        removeCircles()
    }

    /**
     * Saves the current zoom and target before fitting every shape coordinate with
     * boundingBoxPadding. If building the bounds throws, the camera stays where it is.
     */
    fun zoomToBoundingBox(zoneShapes: List<Shape>) {
        val boundsBuilder = LatLngBounds2.Builder()
        getMapOrNull()?.let {
            setSavedZoom(it.getCameraPosition2().zoom)
            setSavedTarget(it.getCameraPosition2().target)
        }
        zoneShapes.flatMap { it.coordinatesOf }.forEach { boundsBuilder.include(it) }
        val bounds = runCatching { boundsBuilder.build() }.getOrNull()
        if (bounds != null) {
            getMapOrNull()?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, boundingBoxPadding))
        }
    }

    /**
     * Keeps only polygons whose id the proximity delegate still holds. For example, with A and B
     * drawn and only B held, A is removed from the map and from the list.
     */
    fun removeStalePolygons() {
        val proximityPolygonIds = proximityMapDelegate.getMarkers().map { it.id }
        polygons.filter { !proximityPolygonIds.contains(it.id) }.forEach { it.remove() }
        polygons.removeAll { !proximityPolygonIds.contains(it.id) }
    }

    /**
     * Same pruning as removeStalePolygons, matching polylines against the proximity routes by id.
     */
    fun removeStalePolylines() {
        val proximityPolylineIds = proximityMapDelegate.getRoutes().map { it.getId() }
        polylines().filter { !proximityPolylineIds.contains(it.getId()) }.forEach { it.remove() }
        polylines().removeAll { !proximityPolylineIds.contains(it.getId()) }
    }

    /**
     * Runs on the main dispatcher: it clears drawables, then shrinks and deselects the current
     * marker and removes the custom pin.
     */
    fun resetBigMarker() {
        viewModelScope.launch(dispatcherProvider.main) {
            removeAllDrawables()
            resetCurrentBigMarker(this)
        }
    }

    /**
     * Decodes the encoded polyline string into points. Drawing is skipped when the map is not
     * ready, and drawPolyline receives the polylines list.
     */
    fun drawAreaOnMap(shape: String, color: Int) {
        Logger.debug("Drawing a shape on the map")
        val list = ArrayList<LatLng2>()
        list.addAll(PolylineDecoder.decode(shape).toMutableList())
        getMapOrNull()?.let { map ->
            drawZoneShape.drawPolyline(map, polylines(), list, color)
        }
    }

    /**
     * Restores the selected marker's z-index and animates its scale from zoomScale to 1.0 linearly
     * over 500 ms. The custom pin is then removed and the selection cleared, even when nothing was
     * selected.
     */
    private suspend fun resetCurrentBigMarker(scope: CoroutineScope) {
        val selected = selectedMarker()
        if (selected != null) {
            val (item, marker) = selected
            marker.zIndex = item.zIndex
            item.animateMarker(
                mapDelegate,
                marker,
                item.zoomScale to 1.0f,
                LinearInterpolator(),
                MARKER_ANIMATION_DURATION,
                scope = scope,
                getMarkerSizeFromItem = { getMarkerSize(it) },
            )
        }
        bigMarker?.remove()
        bigMarker = null
        setSelectedMarker(null)
    }

    /**
     * All shapes share one bounds builder and the circle, polyline and polygon lists. When the map
     * is missing nothing is drawn, but the zoom to shapes is still attempted when requested.
     */
    fun renewMapPoints(zoneShapes: List<Shape>, zoomOnShapes: Boolean) {
        val polygonLatLngBounds = LatLngBounds2.Builder()
        getMapOrNull()?.let {
            for (zoneShape in zoneShapes) {
                drawZoneShape.drawShape(
                    it,
                    zoneShape,
                    polygonLatLngBounds,
                    circles(),
                    polylines(),
                    polygons,
                )
            }
        }
        if (zoomOnShapes) {
            zoomToBoundingBox(zoneShapes)
        }
    }

    /**
     * Empties the local collections and clears the marker, map and proximity delegates before the
     * base cleanup.
     */
    override fun onCleared() {
        markers().clear()
        pendingMarkers().clear()
        polylines().clear()
        circles().clear()
        polygons.clear()
        aroundMeMapDelegate.clear()
        mapDelegate.clear()
        proximityMapDelegate.refresh()
        super.onCleared()
    }

    fun dispose() {}

    fun setMode(scope: CoroutineScope, mode: HomeViewModel.HomeMode) {
        aroundMeMapDelegate.onModeChanged(scope, mode)
    }

    fun isLoading(): LiveData<Boolean> = aroundMeMapDelegate.observeEnabled

    fun fetchItems(
        scope: CoroutineScope,
        bounds: LatLngBounds2,
        zoomLevel: Float,
        context: MapItemsContext,
        proximityFilter: String?,
    ) {
        aroundMeMapDelegate.getDataFromBounds(scope, bounds, zoomLevel, context, proximityFilter)
    }

    fun markers(): MutableMap<String, Marker> = aroundMeMapDelegate.markers

    fun pendingMarkers(): MutableList<Pair<MapPointV4, MarkerOptions>> = aroundMeMapDelegate.pendingMarkerOptions

    /**
     * Passes the current camera zoom to the marker controller's setMinZoom.
     */
    fun setZoomLevel(zoomLevel: Float) {
        aroundMeMapDelegate.setMinZoom(zoomLevel)
    }

    /**
     * The redraw runs in the caller's scope, so cancelling that scope stops it.
     */
    fun displayMarkers(scope: CoroutineScope) {
        scope.launch { aroundMeMapDelegate.displayMarkers() }
    }

    fun selectedMarker(): Pair<MapPointV4, Marker>? = aroundMeMapDelegate.selectedMarker

    fun items(): Map<String, MapPointV4> = aroundMeMapDelegate.items

    fun setMapDelegate(mapDelegate: MapBrandDelegate) {
        aroundMeMapDelegate.attachMapDelegate(mapDelegate)
    }

    fun getMarkerSize(item: MapPointV4): Int = aroundMeMapDelegate.getMarkerSize(item)

    /**
     * Used by onCameraMove and clearMapAndFetchItemsWithFilter; the controller receives the scope,
     * bounds, zoom and filter.
     */
    fun refreshItems(
        scope: CoroutineScope,
        visibleBounds: LatLngBounds2,
        zoomLevel: Float,
        proximityFilter: String?,
    ) {
        aroundMeMapDelegate.beginListeningToEvents(scope, visibleBounds, zoomLevel, proximityFilter)
    }

    fun setSelectedMarker(selected: Pair<MapPointV4, Marker>?) {
        aroundMeMapDelegate.selectedMarker = selected
    }

    fun shouldFetchItems(
        scope: CoroutineScope,
        mapDelegate: MapBrandDelegate,
        zoomLevel: Float,
        visibleBounds: LatLngBounds2,
    ): Boolean = aroundMeMapDelegate.initMapData(scope, mapDelegate, zoomLevel, visibleBounds)

    suspend fun createMarker(item: MapPointV4): Marker? = aroundMeMapDelegate.addMarker(item)

    fun removeItem(item: MapPointV4) {
        aroundMeMapDelegate.removeMarker(item.id)
    }

    /**
     * A null result is treated by the camera listeners as no minimum zoom.
     */
    fun minZoomLevel(): Float? = aroundMeMapDelegate.zoom

    fun removeMarker(mapItemId: String) {
        aroundMeMapDelegate.removeMarker(mapItemId)
    }

    /**
     * Exposes the controller's member extension animateIconSize; with(aroundMeMapDelegate) brings
     * it into scope for this item.
     */
    suspend fun MapPointV4.animateMarker(
        mapDelegate: MapBrandDelegate,
        clickedMarker: Marker,
        range: Pair<Float, Float>,
        interpolator: BaseInterpolator,
        duration: Int,
        scope: CoroutineScope,
        getMarkerSizeFromItem: (MapPointV4) -> Int,
    ) {
        with(aroundMeMapDelegate) {
            this@animateMarker.animateIconSize(
                mapDelegate,
                clickedMarker,
                range,
                interpolator,
                duration,
                scope,
                getMarkerSizeFromItem,
            )
        }
    }

    fun setVisibleBounds(visibleBounds: LatLngBounds2) {
        aroundMeMapDelegate.updateVisibleBounds(visibleBounds)
    }

    fun categoryFilter(): MarkerFilter = aroundMeMapDelegate.filter

    /**
     * Hands this view model to the proximity delegate together with the new home mode.
     */
    fun onModeChanged(mode: HomeViewModel.HomeMode, viewModel: HomeMapViewModel) {
        proximityMapDelegate.onModeChanged(mode, viewModel)
    }

    /**
     * Same as attachProximityDelegate, but with the view model passed explicitly.
     */
    fun attach(viewModel: HomeMapViewModel, fragmentContext: Context) {
        proximityMapDelegate.initMap(viewModel, fragmentContext)
    }

    fun addresses(): Flow<Address?> = proximityMapDelegate.observeAddress()

    fun proximityPolygons(): List<Marker2> = proximityMapDelegate.getMarkers()

    fun proximityPolylines(): List<Overlay> = proximityMapDelegate.getRoutes()

    fun isEnabled(): Boolean = proximityMapDelegate.isMapReady()

    fun onCameraMoved(where: LatLng2) {
        proximityMapDelegate.moveCamera(where)
    }

    /**
     * This and the overrides that follow forward the MapBrandDelegate calls to mapDelegate
     * unchanged.
     */
    override fun getModeIcon(mode: TransportMode, iconSize: Int?): BitmapDescriptor =
        mapDelegate.getModeIcon(mode, iconSize)

    override fun getMapOrNull(): MapDelegate? = mapDelegate.getMapOrNull()

    override suspend fun animateMapTo(location: LatLng2, zoom: Float?) {
        mapDelegate.animateMapTo(location, zoom)
    }

    override fun loadOperatorIcon(
        brand: AppNetwork.Operator,
        brandInPinIcon: Boolean,
        counter: Int?,
        iconSize: Int,
        marker: Marker,
        fromToValues: Pair<Float, Float>,
        duration: Int,
        interpolator: BaseInterpolator,
    ) {
        mapDelegate.loadOperatorIcon(
            brand,
            brandInPinIcon,
            counter,
            iconSize,
            marker,
            fromToValues,
            duration,
            interpolator,
        )
    }

    override fun loadBrandIcon(
        brand: AppNetwork.Operator,
        brandInPinIcon: Boolean,
        iconSize: Int?,
        onBitmapRetrieved: (String, BitmapDescriptor) -> Unit,
    ): BitmapDescriptor? = mapDelegate.loadBrandIcon(brand, brandInPinIcon, iconSize, onBitmapRetrieved)

    override fun animateMarkerIcon(
        iconWidth: Int,
        iconHeight: Int,
        marker: Marker,
        bitmap: Bitmap,
        counter: Int?,
        fromToValues: Pair<Float, Float>,
        interpolator: BaseInterpolator,
        duration: Int,
    ) {
        mapDelegate.animateMarkerIcon(
            iconWidth,
            iconHeight,
            marker,
            bitmap,
            counter,
            fromToValues,
            interpolator,
            duration,
        )
    }

    /**
     * Long-press results: Idle before geocoding, Data with the resolved position after it.
     */
    sealed interface MapEvent {
        data class Data(val data: LatLng2) : MapEvent
        object Idle : MapEvent
    }

    companion object {
        /**
         * Camera tilt above which user-driven moves show buildings.
         */
        private const val BUILDINGS_TILT_THRESHOLD = 30f
        /**
         * Minimum distance in metres from the last fetch position before a camera move starts a
         * new fetch.
         */
        private const val MIN_MOVE_DISTANCE = 10.0
        /**
         * Duration in ms of the marker shrinking back when the selection is cleared.
         */
        private const val MARKER_ANIMATION_DURATION = 500
    }
}
