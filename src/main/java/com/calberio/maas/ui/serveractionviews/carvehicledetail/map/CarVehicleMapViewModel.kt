/*
 * Drives a map screen that shows car stations as markers and lets the user choose a station
 * header. When the view model is created, it takes the grouped stations once. With no stations, it
 * posts a fit-bounds event and frames the network's bounds. Otherwise it waits for the map, adds
 * one marker per station keyed by station key, and frames every station position. Brand icons may
 * arrive later and are swapped in through setMarkerIconForStation. onMapReady installs the click
 * listener, and each tap either selects a header or publishes a list to choose from.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import android.view.LayoutInflater
import android.view.View
import analytics.FeedbackTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import carsharing.form.CarSharingFormHeaderUseCase
import carsharing.form.CarSharingGroupsUseCase
import app.resources4.ColorIds
import com.calberio.maps.model.Marker
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import app.core.result.CoroutinesDispatcherProvider
import common.Event
import app.ui.binding3.GuidelineTextBinding
import app.resources6.BikeResIds
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import mapkit.MapKitBrandDelegate
import app.mapkit.MapKitViewModelDelegate
import maps.BitmapDescriptor
import maps.LatLngBounds
import maps.MarkerOptions
import mapview.Map
import app.map.camera.MapCallbacks
import model.CarStation
import model.CarStation.CarStationHeader
import coroutine.multiresult.CoroutineResultBuilder
import multiresult.buildMultipleResult
import util.dpToPx

class CarVehicleMapViewModel(
    getCarStationsWithVehicles: CarSharingGroupsUseCase,
    private val sdkTagManager: FeedbackTracker,
    private val carSharingInfo: CarSharingFormHeaderUseCase,
    private val appNetworkManager: AppNetworkManager,
    private val mapDelegate: MapKitViewModelDelegate,
    dispatcher: CoroutinesDispatcherProvider
) : ViewModel(), MapCallbacks, MapKitBrandDelegate by mapDelegate {

    private val headerViewData: MutableLiveData<Event<View>?> = MutableLiveData()
    /**
     * Taken once at construction; the init block iterates this snapshot.
     */
    private var stations: List<CarStation> = getCarStationsWithVehicles.getGroupedItems()
    private val markersById: MutableMap<String, Marker> = mutableMapOf()
    private val stationHeadersData = MutableLiveData<List<CarStationHeader>>()
    private val fitBoundsData: MutableLiveData<Event<Unit>> = MutableLiveData()
    private val selectedHeaderData: MutableLiveData<Event<CarStationHeader?>> = MutableLiveData()

    val headerView: LiveData<Event<View>?>
        get() = headerViewData

    val selectedHeader: LiveData<Event<CarStationHeader?>>
        get() = selectedHeaderData

    val stationHeaders: LiveData<List<CarStationHeader>>
        get() = stationHeadersData

    val fitBoundsEvent: LiveData<Event<Unit>>
        get() = fitBoundsData

    val network: AppNetwork
        get() = appNetworkManager.network

    init {
        // The camera work runs on the io dispatcher, which is why fitBoundsData uses postValue
        // rather than setValue.
        viewModelScope.launch(dispatcher.io) {
            if (stations.isEmpty()) {
                fitBoundsData.postValue(Event(Unit))
                // With no stations there are no positions to frame, so the network's own bounds
                // are used with 16dp padding.
                val padding = mapDelegate.context.dpToPx(16)
                moveMapToBounds(network.bounds, padding)
            } else {
                mapDelegate.whenMapIsReady {
                    // Cleared before filling so the map only holds markers built from this pass
                    // over stations.
                    markersById.clear()
                    val bounds = LatLngBounds.Builder()
                    stations.forEach { item ->
                        markerFor(item)?.let { addedMarker ->
                            markersById[item.key] = addedMarker
                        }
                        // A station whose marker came back null is still included, so the camera
                        // frames it even without a marker.
                        bounds.include(item.latLng)
                    }
                    val padding = mapDelegate.context.dpToPx(16)
                    moveMapToBounds(bounds.build(), padding)
                }
            }
        }
    }

    /**
     * Throws instead of returning null when the map is absent. A brand found under item.id goes
     * through loadBrandIcon, falling back to the default icon when that returns null. No brand
     * gives the default icon directly. The station is stored as the marker tag for click and icon
     * lookups.
     */
    fun markerFor(item: CarStation): Marker? {
        val map = getMapOrNull() ?: throw NullPointerException("Map is not ready to display markers")
        fun loadBrandMarker(operator: AppNetwork.Operator): BitmapDescriptor? {
            return loadBrandIcon(
                brand = operator,
                iconSize = mapDelegate.defaultIconSize,
                onBitmapRetrieved = ::setMarkerIconForStation
            ) ?: createBrandIcon(
                iconSize = mapDelegate.defaultIconSize,
                iconRes = BikeResIds.defaultMarker,
                colorRes = ColorIds.defaultMarkerColor
            )
        }

        val markerOptions = MarkerOptions().apply {
            position(item.latLng)
            // Bottom-centre anchor puts the icon's lower edge on the station position.
            anchor(.5f, 1f)
        }

        val icon = network.brands[item.id]?.let(::loadBrandMarker)
            ?: createBrandIcon(
                iconSize = mapDelegate.defaultIconSize,
                iconRes = BikeResIds.defaultMarker,
                colorRes = ColorIds.defaultMarkerColor
            )

        return map.addMarker(markerOptions.icon(icon))?.also {
            it.tag = item
        }
    }

    /**
     * Callback for brand bitmaps that load later. Every marker whose tagged station has this id
     * gets the icon, and a failure on one marker is logged without stopping the rest.
     */
    private fun setMarkerIconForStation(id: String, icon: BitmapDescriptor) {
        markersById.entries.forEach { (_, marker) ->
            val station = marker.tag as CarStation
            if (station.id == id) {
                try {
                    marker.icon = icon
                } catch (ex: Exception) {
                    Logger.e(ex)
                }
            }
        }
    }

    fun createBrandIcon(iconSize: Int?, iconRes: Int, colorRes: Int): BitmapDescriptor =
        mapDelegate.createIcon(iconSize, iconRes, colorRes)

    private fun CoroutineResultBuilder.buildHeaderTask(
        callContext: String,
        date: String,
        inflater: LayoutInflater,
    ) {
        // onSuccess runs with the result of carSharingInfo. It fills two text fields and publishes
        // the inflated root as a one-shot event.
        task { carSharingInfo(callContext, date) }
        onSuccess { info ->
            val binding = GuidelineTextBinding.inflate(inflater)
            binding.secondText.text = info.title
            binding.fourthText.text = info.subtitle
            val view = binding.root
            headerViewData.value = Event(view)
        }
    }

    private fun onMarkerClick(marker: Marker): Boolean {
        val station = marker.tag as CarStation
        // Always returns true, so the map treats the tap as handled. Example: one header clears
        // the list and selects it. Two headers publish both and select nothing. Zero headers also
        // take the else branch and publish an empty list.
        return true.also {
            if (station.headers.size == 1){
                stationHeadersData.value = listOf()
                selectedHeaderData.value = Event(station.headers.first())
            }
            else
                stationHeadersData.value = station.headers
        }
    }

    /**
     * Each call starts a new coroutine task in viewModelScope that inflates a fresh header view.
     */
    fun getHeaderView(
        inflater: LayoutInflater,
        callContext: String,
        date: String
    ) = viewModelScope.buildMultipleResult { buildHeaderTask(callContext, date, inflater) }

    suspend fun moveMapToBounds(latLngBounds: LatLngBounds, padding: Int) =
        mapDelegate.moveCameraToBounds(latLngBounds, padding)

    override fun onCleared() {
        super.onCleared()
        // Drops marker references so the cleared view model holds no map objects, then lets the
        // delegate release its own state.
        markersById.clear()
        mapDelegate.clear()
    }

    fun applyPadding(map: Map, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        mapDelegate.setMapPaddingImmediately(
            map,
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )
    }

    fun Map.configureMarkerClicks() {
        setOnMarkerClickListener(::onMarkerClick)
    }

    override fun onMapReady(map: Map) {
        mapDelegate.setupMap(map)
        // Marker taps reach onMarkerClick only after this listener is set.
        map.configureMarkerClicks()
    }
}
