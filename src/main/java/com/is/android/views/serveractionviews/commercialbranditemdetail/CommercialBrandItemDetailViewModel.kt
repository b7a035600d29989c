package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import actionhandling.execute
import actionhandling.toBottomSheetText

import alerts.AlertsProvider

import bottomsheet.BottomSheetItem

import com.calberio.core.utilities.result.Result
import com.calberio.maps.model.Marker
import app.placedetail.ItemDetailContext
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo

import commonui.R

import app.core.result.Event2

import extensions.dpToPx
import extensions.getDrawableCompat
import extensions.toBitmap
import extensions.toColorOrDefault

import fragments.BaseFragment

import itemdetail.CodeValidationDelegate
import itemdetail.CommercialBrandItemDetailDelegate

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import logging.Logger2 as Logger

import mapcore.MapController
import mapcore.MapEngine

import app.map.camera.MapDelegate
import mapdelegate.MarkerIconProvider

import maps.BitmapDescriptor
import maps.BitmapDescriptorFactory
import mapmodel.LatLng
import mapmodel.LatLngBounds
import maps.MarkerOptions
import maps.PolylineOptions

import origin.DetailOrigin

import polyline.decodePolyline

import tagmanager.SdkTagManager

import tasks.buildMultipleResult

/**
 * Exposes map control, item-detail loading and code validation through the injected delegates, and
 * keeps the loaded items and their map markers for the screen.
 */
class CommercialBrandItemDetailViewModel(
    private val callContext: String?,
    private val date: String?,
    private val commercialBrandItemDetailDelegate: CommercialBrandItemDetailDelegate,
    private val codeValidationDelegate: CodeValidationDelegate,
    private val mapDelegate: MapDelegate,
    private val sdkTagManager: SdkTagManager,
    val paulAlerts: AlertsProvider
) : ViewModel(),
    MapController by mapDelegate,
    CommercialBrandItemDetailDelegate by commercialBrandItemDetailDelegate,
    CodeValidationDelegate by codeValidationDelegate,
    MarkerIconProvider by mapDelegate {

    companion object {}

    /**
     * Keyed by item id. Only items drawn as a single positioned marker are stored here; path start
     * and end markers are not.
     */
    private val markers = mutableMapOf<String, Marker>()

    override fun onCleared() {
        super.onCleared()
        markers.clear()
        mapDelegate.clear()
    }

    private fun onBitmapRetrieved(brandId: String, icon: BitmapDescriptor) {
        markers.values.forEach { marker ->
            if ((marker.tag as ItemDetailInfo).brand.id == brandId) {
                try {
                    // A failure on one marker is logged and the loop goes on to the remaining
                    // markers.
                    marker.setIcon(icon)
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
        }
    }

    private var _isLoading = MutableLiveData<Boolean>()
    private var _mapReady = MutableLiveData<Boolean>()
    private var _errorMessage = MutableLiveData<Event2<String>>()
    private var _isSuccessfulLoginEvent = MutableLiveData<Event2<Boolean>>()
    private var _itemDetailSuccess = MutableLiveData<Event2<ItemDetailInfo>>()
    private var _noItemEvent = MutableLiveData<Event2<Unit>>()
    private val _providerLoginSuccess = MutableLiveData<Event2<Unit>>()
    /**
     * Set only when a load succeeds. Reading it earlier throws, so itemDetailInfoAt must wait for
     * itemDetailSuccess or noItemEvent.
     */
    private lateinit var detailsInfoData: List<ItemDetailInfo>
    var bottomSheetItems = listOf<BottomSheetItem>()
        private set

    val isLoading: LiveData<Boolean> get() = _isLoading
    val mapReady: LiveData<Boolean> get() = _mapReady
    /**
     * Writable view of the same map-ready state as mapReady.
     */
    val mapReadyLiveData: MutableLiveData<Boolean> get() = _mapReady
    val errorMessage: LiveData<Event2<String>> get() = _errorMessage
    val isSuccessfulLoginEvent: LiveData<Event2<Boolean>> get() = _isSuccessfulLoginEvent
    val itemDetailSuccess: LiveData<Event2<ItemDetailInfo>> get() = _itemDetailSuccess
    val noItemEvent: LiveData<Event2<Unit>> get() = _noItemEvent
    val providerLoginSuccess: LiveData<Event2<Unit>> get() = _providerLoginSuccess

    fun getItemDetailInfo(fragment: BaseFragment) {
        viewModelScope.buildMultipleResult(
            loading = _isLoading,
            requestBlock = {
                request {
                    val androidContext = fragment.requireContext()
                    requestItemsDetail(androidContext)
                }
                success { itemsDetailInfo ->
                    onItemsDetailReceived(itemsDetailInfo)
                    setupBottomSheetItems(fragment, itemsDetailInfo)
                }
                error { failure ->
                    Logger.log(failure.exception)
                    // In the booking context a failed load emits the login event with true instead
                    // of an error message.
                    if (getContext() is ItemDetailContext.Booking) {
                        _isSuccessfulLoginEvent.value = Event2(true)
                    } else {
                        _errorMessage.value = Event2(failure.message)
                    }
                }
            })
    }

    private fun checkProviderLogin(provider: String) {
        viewModelScope.buildMultipleResult(
            requestBlock = {
                request {
                    checkBrandLogin(provider)
                }
                success {
                    _providerLoginSuccess.value = Event2(Unit)
                }
            })
    }

    fun moveCameraTo(map: MapEngine, latLng: LatLng, zoomLevel: Float?) {
        mapDelegate.moveCamera(map, latLng, zoomLevel)
    }

    fun fitBounds(map: MapEngine, latLngBounds: LatLngBounds, padding: Int) {
        mapDelegate.moveCameraToBounds(map, latLngBounds, padding)
    }

    fun animateMapToDetailInfo(): Job = viewModelScope.launch {
        runCatching {
            // Runs only for the first item, at zoom 15. runCatching also absorbs the exception
            // thrown before any data has loaded.
            detailsInfoData.firstOrNull()?.latLng?.let { animateCamera(it, 15f) }
        }
    }

    fun itemDetailInfoAt(position: Int): ItemDetailInfo = detailsInfoData[position]

    private fun onItemsDetailReceived(itemsDetailInfo: List<ItemDetailInfo>) {
        detailsInfoData = itemsDetailInfo
        // Assumes at least one item; an empty list throws here. Only the first item gets a
        // fragment class.
        detailsInfoData[0].let { item ->
            item.setFragmentClass(
                when (getContext()) {
                    is ItemDetailContext.Form, is ItemDetailContext.Around, is ItemDetailContext.Booking -> null
                    is ItemDetailContext.AuthCode, is ItemDetailContext.UnlockCode,
                    is ItemDetailContext.LockCode, is ItemDetailContext.ReturnCode -> detailFragmentClass()
                    is ItemDetailContext.CarSharingStation -> null
                }
            )
            // The list is published before position 0 is selected, so observers of the selection
            // can already resolve it.
            itemsDetailLiveData().value = detailsInfoData

            selectedPositionLiveData().value = 0
            showItemDetail(detailsInfoData[0])
            // Checks login for the first item's brand only. A failed check emits nothing.
            checkProviderLogin(detailsInfoData[0].brand.id)
        }
    }

    fun selectPosition(position: Int) {
        selectedPositionLiveData().value = position
    }

    private fun showItemDetail(item: ItemDetailInfo) {
        // An item with neither a path nor a position cannot be drawn, so only noItemEvent is
        // emitted.
        if (item.path == null && item.latLng == null) {
            _noItemEvent.value = Event2(Unit)
            return
        }
        _itemDetailSuccess.value = Event2(item)
    }

    private fun setupBottomSheetItems(fragment: BaseFragment, itemDetail: List<ItemDetailInfo>) {
        val items = mutableListOf<BottomSheetItem>()
        // Actions come from the first item only. Code and station contexts run them with a null
        // origin.
        itemDetail[0].secondaryActions.forEach { action ->
            items.add(
                BottomSheetItem(
                    text2 = action.toBottomSheetText(),
                    onClickActionHandler = {
                        val origin = when (getContext()) {
                            is ItemDetailContext.Booking -> DetailOrigin.BOOK_DETAIL
                            is ItemDetailContext.Form -> DetailOrigin.FORM_DETAIL
                            is ItemDetailContext.Around -> DetailOrigin.AROUND_DETAIL
                            is ItemDetailContext.AuthCode, is ItemDetailContext.LockCode,
                            is ItemDetailContext.ReturnCode, is ItemDetailContext.UnlockCode,
                            is ItemDetailContext.CarSharingStation -> null
                        }
                        action.execute(fragment, origin, loading = _isLoading)
                    }
                )
            )
        }
        // An empty action list keeps the previous bottom sheet items instead of clearing them.
        if (items.isNotEmpty()) {
            bottomSheetItems = items
        }
    }

    // --- Private methods ---

    private suspend fun requestItemsDetail(androidContext: Context): Result<List<ItemDetailInfo>> {
        return when (val context = getContext()) {
            is ItemDetailContext.Form -> when (context.type) {
                ItemDetailContext.Form.Type.CAR -> {
                    getFormCarItemsDetail(
                        androidContext,
                        context.id,
                        callContext,
                        date
                    )
                }

                ItemDetailContext.Form.Type.TAXI -> getFormTaxiItemsDetail(androidContext)
            }

            is ItemDetailContext.Around -> when (context.type) {
                // Only the around-car result has its info lines reordered.
                ItemDetailContext.Around.Type.CAR -> getAroundCarItemDetail(callContext, date).sortedSingle()
                ItemDetailContext.Around.Type.BIKE -> getAroundBikeItemDetail().single()
                ItemDetailContext.Around.Type.KICK_SCOOTER -> getAroundTalnoTorItemDetail().single()
            }

            is ItemDetailContext.Booking -> getBookingItemDetail(androidContext).single()
            is ItemDetailContext.UnlockCode -> getUnlockCodeItemDetail().single()
            is ItemDetailContext.LockCode -> getLockCodeItemDetail().single()
            is ItemDetailContext.ReturnCode -> getReturnCodeItemDetail().single()
            is ItemDetailContext.AuthCode -> getAuthCodeItemDetail().single()
            is ItemDetailContext.CarSharingStation -> getCarSharingStationItemDetail(androidContext, callContext).single()
        }
    }

    /**
     * Wraps one item into a one-element list; a failure passes through unchanged.
     */
    private fun Result<ItemDetailInfo>.single(): Result<List<ItemDetailInfo>> = when (this) {
        is Result.Error -> this
        is Result.Success -> Result.Success(listOf(data))
    }

    private fun Result<ItemDetailInfo>.sortedSingle(): Result<List<ItemDetailInfo>> =
        when (this) {
            is Result.Error -> this
            is Result.Success -> {
                val itemDetail = this.data

                // Sorts the item's own infoList in place, so the returned item carries the new
                // order.
                itemDetail.infoList.apply {
                    if (this.size > 1) {
                        sortWith(DetailsInfoComparator())
                    }
                }
                Result.Success(listOf(itemDetail))
            }
        }

    // -- Map features --

    fun drawItemDetailOnMap(map: MapEngine, itemDetailInfo: ItemDetailInfo): List<LatLng> {
        val pointInMap = mutableListOf<LatLng>()
        val bitmap = getBrandMarkerIcon(
            itemDetailInfo.brand,
            onBitmapRetrieved = ::onBitmapRetrieved
        )

        val latLng = itemDetailInfo.latLng
        if (latLng != null) {
            // The anchor puts the bottom centre of the icon on the position. If no marker is
            // created, the path, if any, is drawn instead.
            map.addMarker(MarkerOptions().position(latLng).anchor(0.5f, 1f).icon(bitmap))?.let {
                it.tag = itemDetailInfo
                markers[itemDetailInfo.id] = it
                // An item with its own position is shown by this single marker
                return pointInMap
            }
        }
        itemDetailInfo.path?.let { path ->
            val fromIcon = mapDelegate.context.getDrawableCompat(R.drawable.ic_path_start)?.toBitmap()
                ?.let { BitmapDescriptorFactory.fromBitmap(it) }
            map.addMarker(MarkerOptions().position(path.from).anchor(0.5f, 1f).icon(fromIcon))?.let { marker ->
                marker.tag = itemDetailInfo
                pointInMap.add(marker.position)
            }
            val toIcon = mapDelegate.context.getDrawableCompat(R.drawable.ic_path_end)?.toBitmap()
                ?.let { BitmapDescriptorFactory.fromBitmap(it) }
            map.addMarker(MarkerOptions().position(path.to).anchor(0.5f, 0.5f).icon(toIcon))?.let { marker ->
                marker.tag = itemDetailInfo
                pointInMap.add(marker.position)
            }
            val polylineOptions = PolylineOptions()
            polylineOptions.color(itemDetailInfo.brand.primaryColor.toColorOrDefault(R.color.path_default))
            polylineOptions.width(mapDelegate.context.dpToPx(4))
            // All decoded shapes go into one polyline, so the last point of a shape is joined to
            // the first point of the next. The returned points are the start, the end, then every
            // decoded point.
            path.shapes.forEach { shape ->
                decodePolyline(shape).let {
                    polylineOptions.addAll(it)
                    pointInMap.addAll(it)
                }
            }
            map.addPolyline2(polylineOptions)
        }
        return pointInMap
    }

    // --- Map delegate ---

    override fun onMapReady(map: MapEngine) {
        // The map is initialised before setUpMap runs on it.
        mapDelegate.initializeMap(map)
        map.prepareMap()
    }

    fun MapEngine.prepareMap() {
        mapDelegate.setUpMap(this)
    }

    suspend fun <R> withMap(block: suspend (MapEngine) -> R): R {
        return mapDelegate.runWithMap(block)
    }

}
