/*
 * Runs a car-sharing station map screen. It loads a booking search form, derives a start and end
 * window from it, fetches the stations near a place or the device position for that window, draws
 * one marker per station and lists the vehicles of the selected station. The steps run in a fixed
 * order: init leads to loadSearchForm, then applySearchForm, fetchStationsAroundMe, fetchStations,
 * and finally createMarker or selectStation. Map callbacks and brand icons are delegated to
 * mapDelegate. The marker index, the station cache, the selected marker and station, and the
 * booking flags are shared by the click listeners, the fetch callbacks and the date logic.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.maas.domain.carsharing.GetCarSharingStationsSearchFormUseCase
import com.calberio.maas.domain.carsharing.GetCarSharingStationsUseCase
import usecases.SelectCarSharingStationUseCase
import app.core.result.Event2
import logging.Logger2
import app.map.camera.MapCallbacks
import app.map.camera.MapDelegate
import app.mapkit.MapBrandDelegate
import app.mapkit.MapKitViewModelDelegate
import app.params.StringParam
import app.resources4.ColorIds
import app.resources6.AppResources
import app.resources6.BikeResIds
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import app.util.CalendarUnit
import app.util.addCalendarField
import app.util.ceilMinutes
import app.util.dpToPx
import app.util.isFeatureEnabled
import app.util.setCalendarField
import analytics.FeedbackTracker
import vehicles.VehicleItemMapper
import vehicles.VehicleItem
import com.calberio.maps.model.Marker
import app.carsharing.model.CarsharingStationSearchForm
import app.carsharing.model.CarsharingStation
import coroutine.multiresult.buildMultipleResult
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import maps.LatLng2
import maps.MarkerOptions
import java.util.Date
import java.util.LinkedHashMap
import transit.schedule.Place

/**
 * The UI observes the StateFlows and the navigation LiveData, and it calls attachMap or onMapReady
 * before any marker work can run, because every map step waits in whenMapIsReady.
 */
class CarSharingStationsViewModel(
    private val carStationId: String?,
    private val initialPoi: Place?,
    private val callContext: String?,
    private val carStationSearchFormUseCase: GetCarSharingStationsSearchFormUseCase,
    private val carStationsUseCase: GetCarSharingStationsUseCase,
    private val selectCarSharingStationUseCase: SelectCarSharingStationUseCase,
    private val mapDelegate: MapKitViewModelDelegate,
    val sdkTagManager: FeedbackTracker,
    private val context: Context
) : ViewModel(),
    MapCallbacks by mapDelegate,
    MapBrandDelegate by mapDelegate {

    /**
     * Holds the marker currently drawn enlarged. It is set by a marker click or by createMarker
     * for selectedStationId, and cleared by a map click or a camera move with reason 1.
     */
    private var selectedMarker: Marker? = null
    /**
     * Once true, picking a vehicle emits a navigation event instead of opening the booking-dates
     * popup. No method in this class sets it back to false.
     */
    private var datesConfirmed: Boolean = false
    /**
     * Remembers a vehicle picked before the dates were confirmed, so that
     * selectVehicleOnStationFor can check it after the refetch. It is cleared after that check or
     * when dates change with the popup closed.
     */
    private var selectedVehicleId: String? = null

    /**
     * Starts in the loading state so the list shows progress before the search form arrives.
     */
    private val _stationsState = MutableStateFlow<VehiclesViewState>(VehiclesViewState(loading = true))
    val stationsState: StateFlow<VehiclesViewState> get() = _stationsState

    private val _mapLoadingState = MutableStateFlow<BottomSheetViewState>(BottomSheetViewState())
    val mapLoadingState: StateFlow<BottomSheetViewState> get() = _mapLoadingState

    private val _stationDetailsState = MutableStateFlow(SearchBarState())
    val stationDetailsState: StateFlow<SearchBarState> get() = _stationDetailsState

    /**
     * Defaults used by updateDateRange until applySearchForm replaces all four fields with the
     * server values.
     */
    private var searchForm: CarsharingStationSearchForm = CarsharingStationSearchForm(60, 300, 15, 30)
    private var currentStartDate: Date = Date()
    private var currentEndDate: Date = Date()

    /**
     * Confirmed window: its start and end are the bounds that updateDateRange compares against.
     */
    private val _datesState = MutableStateFlow(DatesViewState(currentStartDate, currentEndDate))
    val datesState: StateFlow<DatesViewState> get() = _datesState

    /**
     * Edited window, updated on every date change even while the booking popup is open.
     */
    private val _datesEditionState = MutableStateFlow(DatesViewState(currentStartDate, currentEndDate))
    val datesEditionState: StateFlow<DatesViewState> get() = _datesEditionState

    private val _vehiclesState = MutableStateFlow(emptyList<VehicleItem>())

    private val _bookingPopupState = MutableStateFlow(false)
    val bookingPopupState: StateFlow<Boolean> = _bookingPopupState.asStateFlow()

    private val _unavailablePopupState = MutableStateFlow(false)
    val unavailablePopupState: StateFlow<Boolean> = _unavailablePopupState.asStateFlow()

    private val _loadingVisible = MutableStateFlow(false)
    val loadingVisible: StateFlow<Boolean> = _loadingVisible.asStateFlow()

    private val _navigationEvents = MutableLiveData<Event2<String>>()
    val navigationEvents: LiveData<Event2<String>> get() = _navigationEvents

    /**
     * Only reason code 1 is handled. It resets the bottom-sheet flag to true, shrinks the selected
     * marker and forgets it, just as a map click does.
     */
    private val mapZoomListener = object : MapDelegate.OnCameraMoveStartedListener { override fun onCameraMoveStarted(cameraMoveStarted: Int) {
        if (cameraMoveStarted == 1) {
            _mapLoadingState.value = BottomSheetViewState(true)
            selectedMarker?.let { setMarkerReduced(it, true) }
            selectedMarker = null
        }
    } }

    /**
     * Station id to marker for the markers now on the map. The async brand-icon callback walks it
     * to swap icons, and clearMarkers empties it.
     */
    private val markersByStationId = LinkedHashMap<String, Marker>()
    /**
     * Caches only the stations whose marker was created in the last fetch. resume redraws from it
     * without a network call.
     */
    private val stationsById = mutableMapOf<String, CarsharingStation>()
    private var selectedStationId: String? = null

    /**
     * Order matters here. selectedStationId must be set before loadSearchForm starts the chain
     * that ends in fetchStations, so the station passed in is selected when its marker is created.
     */
    init {
        setInitialMapPosition()
        selectedStationId = carStationId
        _mapLoadingState.value = BottomSheetViewState(true)
        loadSearchForm()
    }

    /**
     * Does nothing when no stations are cached, or when neither initialPoi nor a device position
     * is available. A failure anywhere in the block is logged rather than thrown.
     */
    fun resume() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                runOnMap { map ->
                    if (stationsById.isNotEmpty()) {
                        val target = initialPoi?.latLng ?: locationClient.getLastPositionInBoundsOrNetworkPosition() ?: return@runOnMap
                        moveCameraTo(map, target, 16f)
                        delay(100)
                        // Markers created here are recorded in markersByStationId. The cached
                        // stations are reused without a new fetch.
                        clearMarkers()
                        // createMarker also re-selects the station matching selectedStationId, so
                        // the bottom sheet and camera return to it.
                        stationsById.forEach { (id, station) -> createMarker(map, station)?.let { markersByStationId[id] = it } }
                    }
                }
            } catch (e: Exception) {
                Logger2.logError(e)
            }
        }
    }

    /**
     * Both rules are traced with offset 30. If the confirmed end is 12:00, a new start of 12:20
     * takes the second branch and 11:00 takes the third. For the end date, if the confirmed start
     * is 10:00, an end of 10:20 falls within start plus 30 minutes and is rebuilt from the start,
     * while 11:00 is kept and only rounded.
     */
    fun updateDateRange(date: Date, type: DateType) {
        when (type) {
            DateType.START_DATE -> {
                when {
                    // A start in the past is replaced by the current time rounded by the step, and
                    // the end is left unchanged.
                    date < Date() -> {
                        currentStartDate = Date().setCalendarField(CalendarUnit.SECOND, 0).ceilMinutes(searchForm.stepMinutes)
                    }

                    // A start at or after the confirmed end moves the end to the start plus
                    // offsetMinutes, so the window never inverts.
                    date >= datesState.value.endDate -> {
                        currentEndDate = date
                            .setCalendarField(CalendarUnit.SECOND, 0)
                            .addCalendarField(CalendarUnit.MINUTE, searchForm.offsetMinutes)
                            .ceilMinutes(searchForm.stepMinutes)
                        currentStartDate = date.setCalendarField(CalendarUnit.SECOND, 0).ceilMinutes(searchForm.stepMinutes)
                    }

                    date <= currentEndDate.addCalendarField(
                        CalendarUnit.MINUTE,
                        searchForm.offsetMinutes
                    ) -> { // Valid date
                        currentStartDate = date.setCalendarField(CalendarUnit.SECOND, 0).ceilMinutes(searchForm.stepMinutes)
                        currentEndDate = date
                            .setCalendarField(CalendarUnit.SECOND, 0)
                            .addCalendarField(CalendarUnit.MINUTE, searchForm.offsetMinutes)
                            .ceilMinutes(searchForm.stepMinutes)
                    }

                    else -> {
                        // The start is rounded with the step negated, and the end becomes the
                        // start plus offsetMinutes.
                        currentStartDate = date.setCalendarField(CalendarUnit.SECOND, 0).ceilMinutes(-searchForm.stepMinutes)
                        currentEndDate = date
                            .setCalendarField(CalendarUnit.SECOND, 0)
                            .addCalendarField(CalendarUnit.MINUTE, searchForm.offsetMinutes)
                            .ceilMinutes(searchForm.stepMinutes)
                    }
                }
            }

            DateType.END_DATE -> {
                when {
                    // An end not later than the confirmed start plus offsetMinutes is replaced by
                    // currentStartDate plus offsetMinutes, rounded with the negated step.
                    date <= datesState.value.startDate.addCalendarField(
                        CalendarUnit.MINUTE,
                        searchForm.offsetMinutes
                    ) -> {
                        currentEndDate = currentStartDate
                            .setCalendarField(CalendarUnit.SECOND, 0)
                            .addCalendarField(
                                CalendarUnit.MINUTE,
                                searchForm.offsetMinutes
                            )
                            .ceilMinutes(-searchForm.stepMinutes)
                    }

                    else -> {
                        currentEndDate = date.setCalendarField(CalendarUnit.SECOND, 0).ceilMinutes(searchForm.stepMinutes)
                    }
                }
            }
        }
        // While the booking popup is open, changes stay in the edition state until
        // confirmBookingDates. Otherwise they apply at once: the pending vehicle is dropped, the
        // confirmed window is published, stations are refetched and the dates count as confirmed.
        _datesEditionState.value = DatesViewState(currentStartDate, currentEndDate)
        if (!_bookingPopupState.value) {
            selectedVehicleId = null
            refreshDates()
            datesConfirmed = true
        }
    }

    /**
     * Keeps selectedVehicleId so the refetch triggered here can navigate to that vehicle or report
     * it unavailable through selectVehicleOnStationFor.
     */
    fun confirmBookingDates() {
        datesConfirmed = true
        _bookingPopupState.value = false

        refreshDates()
    }

    fun dismissBookingPopup() {
        _bookingPopupState.value = false
    }

    fun hideUnavailablePopup() {
        _unavailablePopupState.value = false
    }

    /**
     * Passes no station id, so this fetch runs no vehicle check. The search bar shows the picked
     * place's address.
     */
    fun onPickedPoiSelected(pickedPoi: Place) {
        fetchStations(pickedPoi.latLng, null)
        _stationDetailsState.value = SearchBarState(address = pickedPoi.address)
    }

    /**
     * Tracking events are sent before the branch. The vehicle id is stored in both branches so a
     * later date confirmation can still resolve it.
     */
    fun onVehicleSelected(vehicle: VehicleItem) {
        sdkTagManager.track {
            trackBatchValue(ValueEvent.CHOOSE_VEHICLE) { tags = (listOf(StringParam(ValueEvent.MSP.value, vehicle.msp), StringParam(ValueEvent.MAKE.value, vehicle.make))) }
            createSolrarenEvent(ContactUsAltetroRefillEvent.MAAS_VEHICLE_DETAIL.value) { }
            createMatomoEvent(ContactUsAltetroRefillEvent.MAAS_VEHICLE_DETAIL.value) { }
        }

        selectedVehicleId = vehicle.id

        if (datesConfirmed) {
            _navigationEvents.value = Event2(vehicle.id)
        } else {
            sdkTagManager.trackWithEvent(ContactUsAltetroRefillEvent.MAAS_BOOKING_DATES_POPUP.value) {
                configureSolraren { }
                configureMatomo { }
            }
            _bookingPopupState.value = true
        }
    }

    /**
     * Prefers initialPoi over the device position. With neither available, nothing is fetched.
     * selectedStationId is passed so the open station is re-selected after the refetch.
     */
    fun fetchStationsAroundMe() {
        val pickedPoi = initialPoi
        if (pickedPoi != null) {
            fetchStations(pickedPoi.latLng, selectedStationId)
        } else {
            viewModelScope.launch {
                val userLatLng = locationClient.getLastPositionInBoundsOrNetworkPosition() ?: return@launch
                fetchStations(userLatLng, selectedStationId)
            }
        }
    }

    /**
     * Publishes the station's vehicles as the list, sets the bottom-sheet flag to false and shows
     * the station address. The camera animation and marker enlargement wait for the map.
     */
    private fun selectStation(station: CarsharingStation) {
        selectedStationId = station.id
        selectCarSharingStationUseCase.invoke(station)

        val list: List<VehicleItem> = station.vehicles.map { VehicleItemMapper.map(it, mapDelegate.context) }

        val vehicleItems = list.toImmutableList()
        _stationsState.value = VehiclesViewState(loading = false, items = vehicleItems)
        _mapLoadingState.value = BottomSheetViewState(false)
        _stationDetailsState.value = SearchBarState(address = station.address)

        viewModelScope.launch {
            runOnMap { _ ->
                animateCameraTo(station.position, 16f)
                // Passing false animates the selected marker from scale 1 to 2, which is the
                // enlarged look that setMarkerReduced(true) undoes.
                selectedMarker?.let { setMarkerReduced(it, false) }
            }
        }
    }

    private suspend fun animateCameraTo(latLng: LatLng2, zoom: Float?) = mapDelegate.animateMapTo(latLng, zoom)

    private fun moveCameraTo(map: MapDelegate, latLng: LatLng2, zoom: Float?) {
        mapDelegate.moveCamera(map, latLng, zoom)
    }

    private suspend fun <R> runOnMap(block: suspend (MapDelegate) -> R): R = mapDelegate.whenMapIsReady(block)

    private fun createDefaultIcon(iconSize: Int?, iconRes: Int, colorRes: Int) =
        mapDelegate.createBrandIcon(iconSize, iconRes, colorRes)

    /**
     * Routes attachMap through onMapReady so both entry points install this class's listeners
     * after the delegate's setup.
     */
    override fun attachMap(map: MapDelegate) = onMapReady(map)

    override fun onMapReady(map: MapDelegate) {
        mapDelegate.onMapReady(map)
        map.setMapOptions()
    }

    private fun MapDelegate.setMapOptions() {
        // The cast relies on createMarker tagging every marker with its station. Returning true
        // consumes the click. The old marker shrinks here, and the new one grows inside
        // selectStation.
        setOnMarkerClickListener(object : MapDelegate.OnMarkerClickListener { override fun onMarkerClick(marker: Marker): Boolean {
            val station = marker.tag as CarsharingStation
            viewModelScope.launch(Dispatchers.IO) { selectStation(station) }
            selectedMarker?.let { setMarkerReduced(it, true) }
            selectedMarker = marker
            return true
        } })

        // A tap on empty map deselects: the flag goes back to true and the enlarged marker
        // shrinks.
        setOnMapClickListener(object : MapDelegate.OnMapClickListener { override fun onMapClick(point: LatLng2) {
            _mapLoadingState.value = BottomSheetViewState(true)
            selectedMarker?.let { setMarkerReduced(it, true) }
            selectedMarker = null
        } })
        setOnCameraMoveListener(mapZoomListener)
    }

    /**
     * Removes the markers from the map and empties the marker index when the ViewModel ends.
     */
    override fun onCleared() {
        super.onCleared()
        clearMarkers()
    }

    /**
     * Shows loading before requesting the form. On success, applySearchForm derives the dates and
     * starts the first station fetch.
     */
    private fun loadSearchForm() = viewModelScope.buildMultipleResult<CarsharingStationSearchForm> {
        setRequestBlock {
            _mapLoadingState.value = BottomSheetViewState(true)
            _stationsState.value = VehiclesViewState(loading = true)
            carStationSearchFormUseCase.invoke()
        }
        setSuccessBlock { form -> applySearchForm(form) }
    }

    /**
     * The request block resets the list and the flag to loading. The error handler sets
     * loadingVisible to true, and success sets it back to false.
     */
    private fun fetchStations(latLng: LatLng2, carStationId: String?) = viewModelScope.buildMultipleResult<List<CarsharingStation>> {
        setRequestBlock {
            _mapLoadingState.value = BottomSheetViewState(true)
            _stationsState.value = VehiclesViewState(loading = true)
            carStationsUseCase.invoke(latLng, currentStartDate, currentEndDate)
        }
        setSuccessBlock { stations ->
            _stationsState.value = VehiclesViewState(loading = false)
            _loadingVisible.value = false
            mapDelegate.whenMapIsReady { map ->
                _mapLoadingState.value = BottomSheetViewState(true)
                clearMarkers()
                // The cache is rebuilt from scratch, so stations missing from this response
                // disappear. A station whose marker could not be added is not cached.
                stationsById.clear()
                stations.forEach { station ->
                    createMarker(map, station)?.also {
                        stationsById[station.id] = station
                        markersByStationId[station.id] = it
                    }
                }
                moveCameraTo(map, latLng, 16f)
                // Only runs when the requested station id is in the response, and that is the only
                // path that checks a pending vehicle.
                stations.firstOrNull { it.id == carStationId }?.let {
                    selectStation(it)
                    selectVehicleOnStationFor(it)
                }
            }
        }
        setErrorHandler {
            _loadingVisible.value = true
        }
    }

    private fun createMarker(map: MapDelegate, item: CarsharingStation): Marker? {
        val markerOptions = MarkerOptions().apply {
            position(item.position)
            // Anchors the icon's bottom centre on the position so the pin tip marks the station.
            anchor(0.5f, 1f)
        }
        // If loadBrandIcon returns null, the default station icon is used. Its callback may fire
        // later; it then compares its first argument with each indexed marker's operator id and
        // sets the new icon on every match. A failing setIcon is logged and the loop continues.
        val icon = loadBrandIcon(brand = item.operator, brandInPinIcon = true, iconSize = mapDelegate.defaultIconSize) { stationId, bitmapDescriptor ->
            markersByStationId.forEach {
                (it.value.tag as CarsharingStation).operator.id.also { id ->
                    if (id == stationId) {
                        try {
                            it.value.setIcon(bitmapDescriptor)
                        } catch (ex: Exception) {
                            Logger2.log(ex)
                        }
                    }
                }
            }
        }
            ?: createDefaultIcon(mapDelegate.defaultIconSize, BikeResIds.defaultStationIcon, ColorIds.defaultStationColor)

        val marker: Marker? = map.addMarker(markerOptions.icon(icon))

        // The tag lets click handling, badges and resizing recover the station. The marker for
        // selectedStationId becomes the selected marker and triggers selectStation.
        return marker?.apply {
            tag = item
            if (item.id == selectedStationId) {
                selectedMarker = this
                selectStation(item)
            }
            if (isFeatureEnabled(context, AppResources.stationCounterEnabled)) {
                applyMarkerStyle(this)
            }
        }
    }

    /**
     * Draws the station's vehicle count as a badge on the operator icon at 28 dp.
     */
    private fun applyMarkerStyle(marker: Marker) {
        val station = marker.tag as CarsharingStation
        mapDelegate.addCounterToBadge(
            station.operator,
            station.vehicles.size,
            mapDelegate.context.dpToPx(28),
            marker
        )
    }

    /**
     * Animates the icon scale over 300 ms with linear timing: from 2 to 1 when reducing, and from
     * 1 to 2 otherwise. The counter is drawn only when the station-counter feature is enabled.
     */
    private fun setMarkerReduced(marker: Marker, isReduced: Boolean) {
        val reducedFromToIcon = if (isReduced) Pair(2f, 1f) else Pair(1f, 2f)
        val counter = if (isFeatureEnabled(context, AppResources.stationCounterEnabled)) (marker.tag as CarsharingStation).vehicles.size else null
        mapDelegate.loadOperatorIcon(
            brand = (marker.tag as CarsharingStation).operator,
            counter = counter,
            iconSize = mapDelegate.context.dpToPx(28),
            marker = marker,
            fromToValues = reducedFromToIcon,
            brandInPinIcon = true,
            duration = 300,
            interpolator = android.view.animation.LinearInterpolator()
        )
    }

    /**
     * Clears everything drawn on the map, not just the indexed markers. stationsById is left
     * intact so resume can redraw.
     */
    private fun clearMarkers() {
        mapDelegate.getMapOrNull()?.clear()
        markersByStationId.clear()
    }

    private fun setInitialMapPosition() {
        viewModelScope.launch(Dispatchers.IO) {
            runOnMap { map ->
                val latLng = initialPoi?.latLng ?: locationClient.getLastPositionInBoundsOrNetworkPosition() ?: return@runOnMap
                moveCameraTo(map, latLng, 16f)
            }
        }
    }

    /**
     * The start is now plus minMinutes, rounded by stepMinutes, and the end is the start plus
     * maxMinutes. With 60 and 300, a form arriving at 09:20 gives a start near 10:20 and an end
     * 300 minutes later. Both date states are published before the fetch reads them.
     */
    private fun applySearchForm(form: CarsharingStationSearchForm) {
        searchForm = searchForm.copy(
            minMinutes = form.minMinutes,
            maxMinutes = form.maxMinutes,
            stepMinutes = form.stepMinutes,
            offsetMinutes = form.offsetMinutes
        )
        currentStartDate = Date()
            .addCalendarField(CalendarUnit.MINUTE, searchForm.minMinutes)
            .setCalendarField(CalendarUnit.SECOND, 0)
            .ceilMinutes(form.stepMinutes)
        currentEndDate = currentStartDate
            .addCalendarField(CalendarUnit.MINUTE, searchForm.maxMinutes)
            .setCalendarField(CalendarUnit.SECOND, 0)
        _datesState.value = DatesViewState(currentStartDate, currentEndDate)
        _datesEditionState.value = DatesViewState(currentStartDate, currentEndDate)
        fetchStationsAroundMe()
    }

    /**
     * Publishes the confirmed window and refetches. fetchStations reads currentStartDate and
     * currentEndDate when its request runs.
     */
    private fun refreshDates() {
        _datesState.value = DatesViewState(currentStartDate, currentEndDate)
        fetchStationsAroundMe()
    }

    /**
     * The pending vehicle is cleared whatever the outcome, so the check runs at most once per
     * pick.
     */
    private fun selectVehicleOnStationFor(station: CarsharingStation) {
        if (datesConfirmed && selectedVehicleId != null) {
            val availableVehicle = station.vehicles.firstOrNull { it.id == selectedVehicleId }
            if (availableVehicle != null) {
                _navigationEvents.value = Event2(availableVehicle.id)
            } else {
                sdkTagManager.trackWithEvent(ContactUsAltetroRefillEvent.MAAS_VEHICLE_NOT_AVAILABLE.value) {
                    configureSolraren { }
                    configureMatomo { }
                }
                _unavailablePopupState.value = true
            }
        }
        selectedVehicleId = null
    }

    companion object {}
}
