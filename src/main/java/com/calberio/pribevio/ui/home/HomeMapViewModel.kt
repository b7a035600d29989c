package com.calberio.pribevio.ui.home

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.location.Address
import android.view.animation.BaseInterpolator
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import aroundme.AroundMeMapDelegate
import aroundme.CategoryFilter
import availability.ApiAvailabilityProvider
import availability.ApiAvailabilityStatus
import app.layout2.Category
import com.calberio.pribevio.R
import com.calberio.pribevio.data.model.aroundme.map.MapPointV4
import com.calberio.maps.model.Circle
import com.calberio.maps.model.Marker
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import common.DispatcherProvider
import common.Event
import drawing.DrawZoneShape
import extensions.dpToPx
import extensions.readBoolean
import features.Feature
import features.isFeatureEnabled
import fetching.FetchContext
import app.map.AddressLookup
import geocoding.PolylineDecoder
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
import mapcore.CameraUpdates
import mapcore.Distances
import app.map.camera.MapDelegate
import mapcore.MapReadyListener
import app.mapkit.MapBrandDelegate
import app.mapkit.MapKitViewModelDelegate
import mapmodel.MapLatLng
import mapmodel.MapLatLngBounds
import mapmodel.MapMarkerOptions
import mapmodel.MapPolygon
import mapmodel.MapPolyline
import mapmodel.MarkerIcon
import mapstyle.MapStyle
import markers.MarkerMode
import networkconfig.isMapRotationEnabled
import app.home.CategoryStateHolder
import proximity.ProximityMapDelegate
import state.onValueChanged
import tracking.TagManager
import app.line3.TransportMode
import zones.PolygonTag
import zones.ZoneShape
import zoneshapes.toLatLngs

class HomeMapViewModel(
    handle: SavedStateHandle,
    context: Context,
    private val appNetworkManager: AppNetworkManager,
    private val dispatcherProvider: DispatcherProvider,
    private val apiAvailability: ApiAvailabilityProvider,
    private val mapDelegate: MapKitViewModelDelegate,
    private val aroundMeMapDelegate: AroundMeMapDelegate,
    private val proximityMapDelegate: ProximityMapDelegate,
    private val tagManager: TagManager,
    private val drawZoneShape: DrawZoneShape,
    private val geocoder: AddressLookup,
    val sharedPreferences: SharedPreferences,
    private val temporaryCategoryFilter: CategoryStateHolder,
) : ViewModel(),
    MapReadyListener,
    MapBrandDelegate,
    AroundMeMapDelegate,
    ProximityMapDelegate {

    // Target restored on the next camera move, set when an item is clicked in around-me mode.
    private var pendingTarget: MapLatLng? = null

    /**
     * Last known camera target, used to recenter when the map padding changes.
     */
    var mapLastTarget: MapLatLng? = null

    // Camera target from which the last fetch was started.
    private var cameraTarget: MapLatLng? = null

    private var currentZoom: Float = 0f

    /**
     * Last emitted zoom-out state, so the event is sent only when it changes.
     */
    private var isZoomingOut = false

    private var cameraMoveJob: Job? = null

    private var bigMarker: Marker? = null

    /**
     * Restored from the saved state; null means no proximity filter.
     */
    private var proximityFilter: String? = handle.get<String>("arg_home_fragment_proximity_category_filter")

    /**
     * Last emitted points visibility, so the event is sent only when it changes.
     */
    private var pointsVisible = true

    var ready = true
        private set

    private val mapLatLngMutableLiveData: MutableLiveData<Event<MapLatLng>> = MutableLiveData()
    val mapLatLngLiveData: LiveData<Event<MapLatLng>>
        get() = mapLatLngMutableLiveData

    private val mapStateMutableLiveData: MutableLiveData<Event<MapEvent>> = MutableLiveData()
    val mapStateLiveData: LiveData<Event<MapEvent>>
        get() = mapStateMutableLiveData

    private val mapMakerItemClickMutableLiveData: MutableLiveData<Event<MapPointV4>> = MutableLiveData()
    val mapMarkerItemClickLiveData: LiveData<Event<MapPointV4>>
        get() = mapMakerItemClickMutableLiveData

    private val mapLoadingProgressMutableLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val mapLoadingProgressLiveData: LiveData<Event<Boolean>>
        get() = mapLoadingProgressMutableLiveData

    private val mapRefreshMutableLiveData = MutableLiveData<Event<Unit>>()
    val mapRefreshLiveData: LiveData<Event<Unit>>
        get() = mapRefreshMutableLiveData

    /**
     * LiveData that emits the [MapPolygon] clicked on the map.
     */
    private val polygonClickMutableLiveData: MutableLiveData<Event<MapPolygon>> = MutableLiveData()
    val polygonClickLiveData: LiveData<Event<MapPolygon>>
        get() = polygonClickMutableLiveData

    private val mapZoomOutMutableLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val mapZoomOutLiveData: LiveData<Event<Boolean>>
        get() = mapZoomOutMutableLiveData

    private val pointsVisibilityMutableLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val pointsVisibilityLiveData: LiveData<Event<Boolean>>
        get() = pointsVisibilityMutableLiveData

    private val mapResetMutableLiveData = MutableLiveData<Event<Unit>>()
    val mapResetLiveData: LiveData<Event<Unit>>
        get() = mapResetMutableLiveData

    private val mapCameraPositionMutableLiveData = MutableLiveData<Event<MapLatLng>>()
    val mapCameraPositionLiveData: LiveData<Event<MapLatLng>>
        get() = mapCameraPositionMutableLiveData

    private val mapZoomMutableLiveData = MutableLiveData<Event<Float>>()
    val mapZoomLiveData: LiveData<Event<Float>>
        get() = mapZoomMutableLiveData

    private val cameraBearingMutableStateFlow = MutableStateFlow(0f)
    val cameraBearingLiveData: LiveData<Float> = cameraBearingMutableStateFlow.asLiveData()

    private val stateBuildingFlow = MutableStateFlow(false)
    val buildingLiveData: LiveData<Boolean> = stateBuildingFlow.asLiveData()

    private val markerMap = LinkedHashMap<String, Marker>()

    private val homeMapFeatureEnabled: Boolean by lazy {
        isFeatureEnabled(context, Feature.HomeMap)
    }

    val isAccessibilityPositioningEnabled: Boolean by lazy {
        readBoolean(context, R.bool.android_accessibility_positioning)
    }

    val rotationEnabled: Boolean by lazy {
        context.resources.getBoolean(
            R.bool.map_rotation_handling,
        )
    }

    private val defaultPadding: Int by lazy {
        dpToPx(context, 24f)
    }

    val boundingBoxPadding: Int by lazy {
        dpToPx(context, 72f)
    }

    /**
     * Without Google services the camera is never positioned and currentZoom stays at 0.
     */
    init {
        if (isGoogleServicesAvailable(context)) {
            viewModelScope.launch {
                currentZoom = ResourcesCompat.getFloat(context.resources, R.dimen.home_map_default_zoom)
                val lastLocation = locationClient().getLastLocation()
                mapLastTarget = lastLocation
                // The fetch origin is set together with the initial camera move, which is what
                // lets later move events start fetching.
                withMap { map ->
                    cameraTarget = lastLocation
                    moveCamera(map, lastLocation, currentZoom)
                }
            }
        }
    }

    /**
     * Only reason 1 reports the loading state as finished and asks for a refresh; 2 and 3 only
     * mark the move as app-driven, and any other reason leaves the flag unchanged.
     */
    val onCameraMoveStarted = MapDelegate.OnCameraMoveStartedListener { reason ->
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
    }

    val onCameraMove = MapDelegate.OnCameraMoveListener {
        val map = getMap() ?: return@OnCameraMoveListener
        val zoom = map.cameraPosition().zoom()
        // The zoom level is passed on before markers are redrawn for this frame.
        setZoomLevel(zoom)
        announceZoomLevel(map)
        displayMarkersWithExceptionHandler()
        // Building visibility follows the tilt only for user-driven moves; app animations leave it
        // as is.
        if (!isCameraMovedByApp()) {
            // Buildings follow the camera tilt
            val shouldShowBuildings = map.cameraPosition().tilt() > BUILDINGS_TILT_THRESHOLD
            if (map.areBuildingsShown() != shouldShowBuildings) {
                toggleBuildingEnabled()
            }
        }
        val target = map.cameraPosition().getTarget()
        // A newer camera position supersedes any refresh still running, so the previous fetch is
        // cancelled before deciding whether to start another.
        cameraMoveJob?.cancel()
        // A target set by an item click is consumed by exactly one move event, and that move never
        // triggers a fetch, even when it travels far.
        val pending = pendingTarget
        if (pending != null) {
            mapLastTarget = pending
            pendingTarget = null
            return@OnCameraMoveListener
        }
        // Until the first fetch origin is known (set once the initial camera move runs), moves
        // update nothing else and fetch nothing.
        val lastFetchTarget = cameraTarget ?: return@OnCameraMoveListener
        mapLastTarget = target
        // Distance is measured from where the last fetch started, not from the previous frame, so
        // small moves add up; for example, three moves of 4 each away from the origin reach 12 >=
        // 10 and trigger a fetch.
        val movedEnough = Distances.between(lastFetchTarget, target) >= MIN_MOVE_DISTANCE
        val minZoom = minZoomLevel()
        // A null minimum zoom means items are fetched at any zoom.
        val zoomedInEnough = minZoom == null || zoom >= minZoom
        if (movedEnough && zoomedInEnough) {
            // The fetch origin moves only when a fetch actually starts.
            cameraTarget = target
            cameraMoveJob = viewModelScope.async {
                refreshItems(this, map.projection().visibleRegion().bounds(), zoom, proximityFilter)
            }
            return@OnCameraMoveListener
        }
        // The proximity delegate is told about the move only when no fetch was started by it.
        proximityMapDelegate.onCameraMoved(target)
    }

    val onCameraIdle = MapDelegate.OnCameraIdleListener {
        // Idle events before the initial target is known are ignored entirely.
        if (cameraTarget == null) return@OnCameraIdleListener
        val map = getMap() ?: return@OnCameraIdleListener
        val zoom = map.cameraPosition().zoom()
        cameraMoveJob?.cancel()
        cameraBearingMutableStateFlow.value = map.cameraPosition().bearing()
        // A user-driven stop resets the screen, drops any pending click target, and clears ready;
        // ready is cleared only here.
        if (!isCameraMovedByApp()) {
            mapResetMutableLiveData.value = Event(Unit)
            mapLastTarget = map.cameraPosition().getTarget()
            pendingTarget = null
            ready = false
        }
        setVisibleBounds(map.projection().visibleRegion().bounds())
        // Both comparisons read currentZoom before it is overwritten below, so that assignment
        // must stay after them.
        onValueChanged(zoom < currentZoom, isZoomingOut) { zoomingOut ->
            isZoomingOut = zoomingOut
            mapZoomOutMutableLiveData.value = Event(zoomingOut)
        }
        val minZoom = minZoomLevel()
        onValueChanged(minZoom == null || zoom >= minZoom, pointsVisible) { visible ->
            pointsVisible = visible
            pointsVisibilityMutableLiveData.value = Event(visible)
        }
        currentZoom = zoom
        // A ConcurrentModificationException from drawing markers is logged instead of escaping the
        // idle listener.
        try {
            displayMarkers(viewModelScope)
        } catch (e: ConcurrentModificationException) {
            Logger.error(e)
        }
    }

    fun updateCurrentMapTarget() {
        mapLastTarget = getMap()?.cameraPosition()?.getTarget()
    }

    fun isGoogleServicesAvailable(context: Context): Boolean {
        return apiAvailability.getStatus(context) == ApiAvailabilityStatus.SUCCESS
    }

    fun MapDelegate.setupListeners() {
        updateZoomEnabled(true)
        showBuildings(false)
        setOnCameraMoveStartedListener(onCameraMoveStarted)
        setOnCameraIdleListener(onCameraIdle)
        setOnCameraMoveListener(onCameraMove)
        setOnMapClickListener { position ->
            mapLatLngMutableLiveData.value = Event(position)
        }
        // Idle is posted first, then the geocoded position; both use postValue, so they are
        // delivered on the main thread.
        setOnMapLongClickListener { position ->
            mapStateMutableLiveData.postValue(Event(MapEvent.Idle))
            viewModelScope.launch {
                val geocodedPosition = getPositionFromGeocoder(position)
                mapStateMutableLiveData.postValue(Event(MapEvent.Data(geocodedPosition)))
            }
        }
        setOnMarkerClickListener { marker ->
            val item = runCatching { marker.getTag() as MapPointV4 }.getOrNull()
            if (item == null) {
                false
            } else {
                // Markers in REDUCE mode consume the click without emitting an item.
                if (item.markerStyle?.mode != MarkerMode.REDUCE) {
                    mapMakerItemClickMutableLiveData.value = Event(item)
                }
                true
            }
        }
        setOnPolygonClickListener { polygon ->
            Logger.debug("Clicked on Polygon listener with tag : ${polygon.getTag()}")
            (polygon.getTag() as? PolygonTag)?.onClicked()
            polygonClickMutableLiveData.postValue(Event(polygon))
        }
        // Rotation and tilt gestures follow the network setting, while the compass follows a
        // resource flag.
        uiSettings().setRotateGesturesEnabled(isMapRotationEnabled(appNetworkManager.network))
        uiSettings().setTiltGesturesEnabled(isMapRotationEnabled(appNetworkManager.network))
        uiSettings().setCompassEnabled(rotationEnabled)
    }

    override fun onMapReady(map: MapDelegate) {
        mapDelegate.setMap(map)
        aroundMeMapDelegate.setMapDelegate(mapDelegate)
        map.setupListeners()
    }

    /**
     * The camera is animated on the main dispatcher, and location updates start only after that
     * call returns.
     */
    fun animateToUserPosition(): Job {
        return viewModelScope.launch {
            val position = locationClient().getCurrentLocation()
            withContext(dispatcherProvider.main()) {
                animateCamera(position, currentZoom)
            }
            locationClient().startLocationUpdates()
        }
    }

    fun clearProximityFilter() {
        proximityFilter = null
    }

    fun clearMapAndFetchItemsWithFilter(proximityFilter: String) {
        // A filter is applied only when none is set; clearProximityFilter must run first to
        // replace one.
        if (this.proximityFilter == null) {
            this.proximityFilter = proximityFilter
            viewModelScope.launch {
                withMap { map ->
                    removeAllDrawables()
                    // The refresh runs in viewModelScope rather than in the launched coroutine.
                    refreshItems(viewModelScope, map.projection().visibleRegion().bounds(), currentZoom, proximityFilter)
                }
            }
        }
    }

    fun displayMarkersWithExceptionHandler() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable -> Logger.error(throwable) }
        viewModelScope.launch(exceptionHandler) {
            displayMarkers(this)
        }
    }

    fun filterMapFromCategoryChange(category: Category.Entry?) {
        viewModelScope.launch {
            aroundMeMapDelegate.categoryFilter().toggle(category)
            reloadCurrentMapData()
        }
    }

    fun setCategoryTag(categoryList: List<Category>) {
        aroundMeMapDelegate.categoryFilter().setCategories(categoryList)
        reloadCurrentMapData()
    }

    fun refreshMarkers() {
        displayMarkersWithExceptionHandler()
    }

    private fun reloadCurrentMapData() {
        displayMarkersWithExceptionHandler()
    }

    fun refreshMap() {
        mapDelegate.refresh()
    }

    private fun setBuildingEnabled(enabled: Boolean, animate: Boolean) {
        viewModelScope.launch {
            withMap { map ->
                map.showBuildings(enabled)
                stateBuildingFlow.value = enabled
            }
        }
    }

    fun toggleBuildingEnabled(animate: Boolean = false) {
        viewModelScope.launch {
            withMap { map ->
                setBuildingEnabled(!map.areBuildingsShown(), animate)
            }
        }
    }

    fun circles(): MutableList<Circle> = mapDelegate.circles()

    var polygons: MutableList<MapPolygon>
        get() = mapDelegate.polygons
        set(value) {
            mapDelegate.polygons = value
        }

    fun polylines(): MutableList<MapPolyline> = mapDelegate.polylines()

    fun highlightMapItem(item: MapPointV4, scope: CoroutineScope) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable -> Logger.error(throwable) }
        viewModelScope.launch(exceptionHandler) {
            // The previous selection is reset before the new marker is created and selected.
            resetCurrentBigMarker(scope)
            val marker = createMarker(item)
            setSelectedMarker(item to marker)
        }
    }

    fun setCustomPositionMarker(position: MapLatLng, context: Context, isCustomPositionMarkerRound: Boolean) {
        viewModelScope.launch {
            withMap { map ->
                bigMarker?.remove()
                // At most one position marker exists; the previous one is removed first.
                bigMarker = mapDelegate.addPositionMarker(map, position, context, isCustomPositionMarkerRound)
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
            withMap { map -> map.setMapStyle(style) }
        }
    }

    fun locationClient(): FusedLocationClient = mapDelegate.locationClient()

    fun setCameraMovedByApp(movedByApp: Boolean) {
        mapDelegate.setCameraMovedByApp(movedByApp)
    }

    fun isCameraMovedByApp(): Boolean = mapDelegate.isCameraMovedByApp()

    fun setMapPadding(map: MapDelegate, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        mapDelegate.setMapPadding(map, paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    fun updateMapPadding(shouldMoveCamera: Boolean, left: Int, top: Int, right: Int, bot: Int) {
        // With no map, nothing is applied and the padding is not kept for later.
        val map = getMap() ?: return
        setMapPadding(map, left, top, right, bot)
        if (shouldMoveCamera) {
            // The camera is moved back to the last known target at the current zoom with the new
            // padding.
            mapLastTarget?.let { moveCamera(map, it, currentZoom) }
        }
    }

    fun setSavedTarget(target: MapLatLng?) {
        mapDelegate.setSavedTarget(target)
    }

    fun setSavedZoom(zoom: Float?) {
        mapDelegate.setSavedZoom(zoom)
    }

    fun setSelectedTemporaryFilters(filter: List<Category>) {
        temporaryCategoryFilter.setFilter(filter)
    }

    fun setTemporaryMapFilterAndRefreshData(filter: List<Category>) {
        temporaryCategoryFilter.setFilter(filter)
        viewModelScope.launch {
            withMap { displayMarkers(viewModelScope) }
        }
    }

    private suspend fun getPositionFromGeocoder(mapsLatLng: MapLatLng): MapLatLng {
        // Only the first match is requested; with no address found, the tapped coordinates are
        // returned unchanged.
        val address = geocoder.reverseGeocode(mapsLatLng.latitude, mapsLatLng.longitude, 1).firstOrNull()
        val latitude = address?.latitude ?: mapsLatLng.latitude
        val longitude = address?.longitude ?: mapsLatLng.longitude
        return MapLatLng(latitude, longitude)
    }

    fun updateRotationEnabled(enable: Boolean) {
        Logger.debug("isRotateGesturesEnabled : $enable")
        getMap()?.uiSettings()?.setRotateGesturesEnabled(enable)
        getMap()?.uiSettings()?.setTiltGesturesEnabled(enable)
    }

    fun updateZoomEnabled(enable: Boolean) {
        Logger.debug("isZoomGesturesEnabled : $enable")
        getMap()?.uiSettings()?.setZoomGesturesEnabled(enable)
    }

    fun announceZoomLevel(map: MapDelegate) {
        if (isAccessibilityPositioningEnabled) {
            mapZoomMutableLiveData.value = Event(map.cameraPosition().zoom())
        }
    }

    suspend fun <R> withMap(block: suspend (MapDelegate) -> R): R {
        return mapDelegate.withMap(block)
    }

    fun attachProximityDelegate(fragmentContext: Context) {
        proximityMapDelegate.attach(this, fragmentContext)
    }

    fun mapItemClicked(currentMode: HomeScreen.Mode, mapItem: MapPointV4) {
        // Only in around-me mode is the item's position stored so that the camera move below
        // doesn't start a fetch.
        if (currentMode == HomeScreen.Mode.AROUND_ME) {
            pendingTarget = mapItem.position
        }
        viewModelScope.launch(dispatcherProvider.main()) {
            withMap { map -> moveCamera(map, mapItem.position, currentZoom) }
        }
        highlightMapItem(mapItem, viewModelScope)
    }

    suspend fun moveCameraTo(latLng: MapLatLng, zoom: Float?) {
        mapDelegate.moveCameraTo(latLng, zoom)
    }

    fun moveCamera(map: MapDelegate, latLng: MapLatLng, zoom: Float?) {
        mapDelegate.moveCamera(map, latLng, zoom)
    }

    fun removeCircles() {
        // Each circle is removed from the map before the list is emptied.
        circles().forEach { it.remove() }
        circles().clear()
    }

    fun removeAllDrawables() {
        Logger.debug("Removing all drawables from the map.")
        removeStalePolylines()
        removeStalePolygons()
        removeCircles()
    }

    fun zoomToBoundingBox(zoneShapes: List<ZoneShape>) {
        val boundsBuilder = MapLatLngBounds.Builder()
        // The current zoom and target are saved before the camera is animated to the shapes.
        getMap()?.let {
            setSavedZoom(it.cameraPosition().zoom())
            setSavedTarget(it.cameraPosition().getTarget())
        }
        zoneShapes.flatMap { it.toLatLngs() }.forEach { boundsBuilder.include(it) }
        // If build() throws, for example when no point was included, the camera is left where it
        // is.
        val bounds = runCatching { boundsBuilder.build() }.getOrNull()
        if (bounds != null) {
            getMap()?.animateCamera(CameraUpdates.newLatLngBounds(bounds, boundingBoxPadding))
        }
    }

    fun removeStalePolygons() {
        val proximityPolygonIds = proximityMapDelegate.proximityPolygons().map { it.getId() }
        // Shapes owned by the proximity delegate are kept; the others are removed from the map
        // first, then dropped from the list with the same test.
        polygons.filter { !proximityPolygonIds.contains(it.getId()) }.forEach { it.remove() }
        polygons.removeAll { !proximityPolygonIds.contains(it.getId()) }
    }

    fun removeStalePolylines() {
        val proximityPolylineIds = proximityMapDelegate.proximityPolylines().map { it.getId() }
        // Same rule as for polygons: proximity polylines survive, the rest are removed from the
        // map, then from the list.
        polylines().filter { !proximityPolylineIds.contains(it.getId()) }.forEach { it.remove() }
        polylines().removeAll { !proximityPolylineIds.contains(it.getId()) }
    }

    fun resetBigMarker() {
        viewModelScope.launch(dispatcherProvider.main()) {
            removeAllDrawables()
            resetCurrentBigMarker(this)
        }
    }

    fun drawAreaOnMap(shape: String, color: Int) {
        Logger.debug("Drawing a shape on the map")
        val list = ArrayList<MapLatLng>()
        // The encoded shape is decoded into coordinates and drawn as a polyline only when a map
        // exists.
        list.addAll(PolylineDecoder.decode(shape).toMutableList())
        getMap()?.let { map ->
            drawZoneShape.drawPolyline(map, polylines(), list, color)
        }
    }

    /**
     * The selected marker gets back its item's z-index and is animated from the item's scale down
     * to 1.0 before the position marker and the selection are cleared.
     */
    private suspend fun resetCurrentBigMarker(scope: CoroutineScope) {
        val selected = selectedMarker()
        if (selected != null) {
            val (item, marker) = selected
            marker.setZIndex(item.zIndex)
            item.animateMarker(
                mapDelegate,
                marker,
                item.scale to 1.0f,
                scope = scope,
                getMarkerSizeFromItem = { getMarkerSize(it) },
            )
        }
        bigMarker?.remove()
        bigMarker = null
        setSelectedMarker(null)
    }

    /**
     * Shapes are drawn only when a map exists; the zoom step still runs and does nothing without a
     * map.
     */
    fun renewMapPoints(zoneShapes: List<ZoneShape>, zoomOnShapes: Boolean) {
        val polygonLatLngBounds = MapLatLngBounds.Builder()
        getMap()?.let {
            for (zoneShape in zoneShapes) {
                drawZoneShape.draw(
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
     * Collections are emptied before the delegates are disposed and the map delegate is released.
     */
    override fun onCleared() {
        markers().clear()
        pendingMarkers().clear()
        polylines().clear()
        circles().clear()
        polygons.clear()
        aroundMeMapDelegate.dispose()
        mapDelegate.release()
        proximityMapDelegate.dispose()
        super.onCleared()
    }

    /**
     * Intentionally empty: the delegates are disposed in onCleared.
     */
    override fun dispose() {}

    override fun setMode(scope: CoroutineScope, mode: HomeScreen.Mode) {
        aroundMeMapDelegate.setMode(scope, mode)
    }

    override fun isLoading(): LiveData<Boolean> = aroundMeMapDelegate.isLoading()

    override fun fetchItems(
        scope: CoroutineScope,
        bounds: MapLatLngBounds,
        zoomLevel: Float,
        context: FetchContext,
        proximityFilter: String?,
    ) {
        aroundMeMapDelegate.fetchItems(scope, bounds, zoomLevel, context, proximityFilter)
    }

    override fun markers(): MutableMap<String, Marker> = aroundMeMapDelegate.markers()

    override fun pendingMarkers(): MutableList<Pair<MapPointV4, MapMarkerOptions>> = aroundMeMapDelegate.pendingMarkers()

    override fun setZoomLevel(zoomLevel: Float) {
        aroundMeMapDelegate.setZoomLevel(zoomLevel)
    }

    override fun displayMarkers(scope: CoroutineScope) {
        aroundMeMapDelegate.displayMarkers(scope)
    }

    override fun selectedMarker(): Pair<MapPointV4, Marker>? = aroundMeMapDelegate.selectedMarker()

    override fun items(): Map<String, MapPointV4> = aroundMeMapDelegate.items()

    override fun setMapDelegate(mapDelegate: MapBrandDelegate) {
        aroundMeMapDelegate.setMapDelegate(mapDelegate)
    }

    override fun getMarkerSize(item: MapPointV4): Int = aroundMeMapDelegate.getMarkerSize(item)

    override fun refreshItems(
        scope: CoroutineScope,
        visibleBounds: MapLatLngBounds,
        zoomLevel: Float,
        proximityFilter: String?,
    ) {
        aroundMeMapDelegate.refreshItems(scope, visibleBounds, zoomLevel, proximityFilter)
    }

    override fun setSelectedMarker(selected: Pair<MapPointV4, out Marker>?) {
        aroundMeMapDelegate.setSelectedMarker(selected)
    }

    override fun shouldFetchItems(
        scope: CoroutineScope,
        mapDelegate: MapBrandDelegate,
        zoomLevel: Float,
        visibleBounds: MapLatLngBounds,
    ): Boolean = aroundMeMapDelegate.shouldFetchItems(scope, mapDelegate, zoomLevel, visibleBounds)

    override suspend fun createMarker(item: MapPointV4): Marker = aroundMeMapDelegate.createMarker(item)

    override fun removeItem(item: MapPointV4) {
        aroundMeMapDelegate.removeItem(item)
    }

    override fun minZoomLevel(): Float? = aroundMeMapDelegate.minZoomLevel()

    override fun removeMarker(mapItemId: String) {
        aroundMeMapDelegate.removeMarker(mapItemId)
    }

    override suspend fun MapPointV4.animateMarker(
        mapDelegate: MapBrandDelegate,
        clickedMarker: Marker,
        range: Pair<Float, Float>,
        interpolator: BaseInterpolator,
        duration: Int,
        scope: CoroutineScope,
        getMarkerSizeFromItem: (MapPointV4) -> Int,
    ) {
        // The call goes through the delegate's member extension, which is only reachable inside
        // with().
        with(aroundMeMapDelegate) {
            this@animateMarker.animateMarker(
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

    override fun setVisibleBounds(visibleBounds: MapLatLngBounds) {
        aroundMeMapDelegate.setVisibleBounds(visibleBounds)
    }

    override fun categoryFilter(): CategoryFilter = aroundMeMapDelegate.categoryFilter()

    override fun onModeChanged(mode: HomeScreen.Mode, viewModel: HomeMapViewModel) {
        proximityMapDelegate.onModeChanged(mode, viewModel)
    }

    override fun attach(viewModel: HomeMapViewModel, fragmentContext: Context) {
        proximityMapDelegate.attach(viewModel, fragmentContext)
    }

    override fun addresses(): Flow<Address> = proximityMapDelegate.addresses()

    override fun proximityPolygons(): MutableList<MapPolygon> = proximityMapDelegate.proximityPolygons()

    override fun proximityPolylines(): MutableList<MapPolyline> = proximityMapDelegate.proximityPolylines()

    override fun isEnabled(): Boolean = proximityMapDelegate.isEnabled()

    override fun onCameraMoved(where: MapLatLng) {
        proximityMapDelegate.onCameraMoved(where)
    }

    override fun getTransportModeIcon(mode: TransportMode, iconSize: Int?): MarkerIcon =
        mapDelegate.getTransportModeIcon(mode, iconSize)

    override fun getMap(): MapDelegate? = mapDelegate.getMap()

    override suspend fun animateCamera(latLng: MapLatLng, zoom: Float?) {
        mapDelegate.animateCamera(latLng, zoom)
    }

    override fun animateBrandMarker(
        brand: AppNetwork.Operator,
        brandInPinIcon: Boolean,
        counter: Int?,
        iconSize: Int,
        marker: Marker,
        fromToValues: Pair<Float, Float>,
        duration: Int,
        interpolator: BaseInterpolator,
    ) {
        mapDelegate.animateBrandMarker(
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

    override fun getBrandIcon(
        brand: AppNetwork.Operator,
        brandInPinIcon: Boolean,
        iconSize: Int?,
        onBitmapRetrieved: (String, MarkerIcon) -> Unit,
    ): MarkerIcon? = mapDelegate.getBrandIcon(brand, brandInPinIcon, iconSize, onBitmapRetrieved)

    override fun animateBitmapMarker(
        iconWidth: Int,
        iconHeight: Int,
        marker: Marker,
        bitmap: Bitmap,
        counter: Int?,
        fromToValues: Pair<Float, Float>,
        interpolator: BaseInterpolator,
        duration: Int,
    ) {
        mapDelegate.animateBitmapMarker(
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

    sealed interface MapEvent {
        data class Data(val data: MapLatLng) : MapEvent
        object Idle : MapEvent
    }

    companion object {
        /**
         * Tilt above which user moves turn buildings on.
         */
        private const val BUILDINGS_TILT_THRESHOLD = 30f
        /**
         * Minimum distance from the last fetch origin that starts a new fetch.
         */
        private const val MIN_MOVE_DISTANCE = 10.0
    }
}
