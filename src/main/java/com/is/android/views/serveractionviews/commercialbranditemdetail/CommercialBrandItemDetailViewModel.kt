/*
 * Loads the detail items for the current ItemDetailContext, reports loading, errors and results
 * through LiveData, and draws the items on a map. getItemDetailInfo runs the request that
 * requestItemsDetail picks for the context kind. On success, onItemsDetailReceived stores the
 * list, publishes it, selects position 0, shows the first item and checks its provider login, and
 * setupBottomSheetItems builds the menu from it. Map work is forwarded to mapDelegate. Position
 * markers are kept by item id so that a brand icon which arrives late can still be applied to
 * them.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import analytics2.onClickEventFromFragment
import analytics2.labelToResId
import app.text.TextValue

import app.alerts3.AlertDialogs as AlertsProvider

import app.ui.list2.BottomSheetMenuItem

import com.calberio.core.utilities.result.Result
import com.calberio.maps.model.Marker
import app.placedetail.ItemDetailContext
import app.placedetail.ItemDetailInfo

import commonui.R

import app.core.result.Event2

import app.util.dpToPx
import app.util.getDrawableCompat
import androidx.core.graphics.drawable.toBitmap
import app.util.parseColorOrDefault

import app.bottombar.NavFragment as BaseFragment

import itemdetail.CodeValidationDelegate
import itemdetail.CommercialBrandItemDetailDelegate

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import logging.Logger2 as Logger

import app.map.camera.MapCallbacks as MapController
import app.map.camera.MapDelegate as MapEngine

import app.mapkit.MapKitViewModelDelegate as MapDelegate

import maps.BitmapDescriptor
import maps.BitmapDescriptorFactory
import maps.LatLng
import maps.LatLngBounds
import maps.MarkerOptions
import maps.PolylineOptions

import app.context.ActionContext as DetailOrigin

import app.map.camera.PolylineDecoder

import analytics.FeedbackTracker as SdkTagManager

import coroutine.multiresult.buildMultipleResult

/**
 * The map callback, detail and code validation interfaces are implemented by delegation, so
 * getContext, the item requests and the LiveData accessors used below run on the injected
 * delegates.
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
    CodeValidationDelegate by codeValidationDelegate {

    companion object {}

    /**
     * Only single-position markers are stored here, keyed by ItemDetailInfo.id, and a later marker
     * with the same id replaces the earlier entry; path start and end markers are not stored.
     */
    private val markers = mutableMapOf<String, Marker>()

    /**
     * Drops the stored markers and the delegate's map state, so nothing still points at map
     * objects once the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        markers.clear()
        mapDelegate.clear()
    }

    /**
     * Callback for loadBrandIcon: it restyles every stored marker whose item has this brand id;
     * the cast relies on drawItemDetailOnMap setting the tag before it stores the marker, and a
     * failing setIcon is logged without stopping the loop.
     */
    private fun onBitmapRetrieved(brandId: String, icon: BitmapDescriptor) {
        markers.values.forEach { marker ->
            if ((marker.tag as ItemDetailInfo).brand.id == brandId) {
                try {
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
     * Set only on a successful load; reading it earlier throws, which is why
     * animateMapToDetailInfo wraps its read in runCatching.
     */
    private lateinit var detailsInfoData: List<ItemDetailInfo>
    /**
     * Replaced only by a non-empty list, so an item without secondary actions keeps the previous
     * menu.
     */
    var bottomSheetItems = listOf<BottomSheetMenuItem>()
        private set

    val isLoading: LiveData<Boolean> get() = _isLoading
    val mapReady: LiveData<Boolean> get() = _mapReady
    /**
     * Same backing LiveData as mapReady, but exposed as mutable so callers outside can post to it.
     */
    val mapReadyLiveData: MutableLiveData<Boolean> get() = _mapReady
    val errorMessage: LiveData<Event2<String>> get() = _errorMessage
    val isSuccessfulLoginEvent: LiveData<Event2<Boolean>> get() = _isSuccessfulLoginEvent
    val itemDetailSuccess: LiveData<Event2<ItemDetailInfo>> get() = _itemDetailSuccess
    val noItemEvent: LiveData<Event2<Unit>> get() = _noItemEvent
    val providerLoginSuccess: LiveData<Event2<Unit>> get() = _providerLoginSuccess

    /**
     * requireContext throws if the fragment is detached when the request runs; on success the list
     * is stored before the bottom sheet is built from it.
     */
    fun getItemDetailInfo(fragment: BaseFragment) {
        viewModelScope.buildMultipleResult<List<ItemDetailInfo>>(
            loading = _isLoading,
            builder = {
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
                    // In a Booking context a failure is reported as isSuccessfulLoginEvent(true)
                    // instead of an error message.
                    if (getContext() is ItemDetailContext.Booking) {
                        _isSuccessfulLoginEvent.value = Event2(true)
                    } else {
                        _errorMessage.value = Event2(failure.displayMessage)
                    }
                }
            })
    }

    /**
     * Passes no loading LiveData and no error handler, so a failed check emits nothing and only
     * success sends providerLoginSuccess.
     */
    private fun checkProviderLogin(provider: String) {
        viewModelScope.buildMultipleResult<Unit>(
            builder = {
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
        mapDelegate.moveMapToBoundsImmediately(map, latLngBounds, padding)
    }

    /**
     * Animates to the first item's position at zoom 15; nothing happens if the data is not loaded
     * or the item has no position, and the Job lets the caller cancel it.
     */
    fun animateMapToDetailInfo(): Job = viewModelScope.launch {
        runCatching {
            detailsInfoData.firstOrNull()?.latLng?.let { mapDelegate.animateMapTo(it, 15f) }
        }
    }

    /**
     * Throws for a position outside the loaded list.
     */
    fun itemDetailInfoAt(position: Int): ItemDetailInfo = detailsInfoData[position]

    private fun onItemsDetailReceived(itemsDetailInfo: List<ItemDetailInfo>) {
        detailsInfoData = itemsDetailInfo
        // Assumes a non-empty result; an empty list throws here. Only the code contexts (AuthCode,
        // UnlockCode, LockCode, ReturnCode) get a detail fragment class, and every other context
        // gets null.
        detailsInfoData[0].let { item ->
            item.fragmentClass = (
                when (getContext()) {
                    is ItemDetailContext.Form, is ItemDetailContext.Around, is ItemDetailContext.Booking -> null
                    is ItemDetailContext.AuthCode, is ItemDetailContext.UnlockCode,
                    is ItemDetailContext.LockCode, is ItemDetailContext.ReturnCode -> detailFragmentClass()
                    is ItemDetailContext.CarSharingStation -> null
                }
            )
            // The list is published before position 0 is selected, so observers of the position
            // find the items already set.
            itemsDetailLiveData().value = detailsInfoData

            selectedPositionLiveData().value = 0
            showItemDetail(detailsInfoData[0])
            // The login check uses the first item's brand id as the provider.
            checkProviderLogin(detailsInfoData[0].brand.id)
        }
    }

    fun selectPosition(position: Int) {
        selectedPositionLiveData().value = position
    }

    private fun showItemDetail(item: ItemDetailInfo) {
        // An item with neither a path nor a position cannot be drawn, so noItemEvent is sent
        // instead of a detail.
        if (item.path == null && item.latLng == null) {
            _noItemEvent.value = Event2(Unit)
            return
        }
        _itemDetailSuccess.value = Event2(item)
    }

    private fun setupBottomSheetItems(fragment: BaseFragment, itemDetail: List<ItemDetailInfo>) {
        val items = mutableListOf<BottomSheetMenuItem>()
        // Menu entries come only from the first item's secondary actions; the analytics origin is
        // worked out when the entry is clicked, so it follows the context at that moment.
        itemDetail[0].secondaryActions.forEach { action ->
            items.add(
                BottomSheetMenuItem(
                    label = TextValue(labelToResId(action)),
                    interaction = {
                        val origin = when (getContext()) {
                            is ItemDetailContext.Booking -> DetailOrigin.BOOK_DETAIL
                            is ItemDetailContext.Form -> DetailOrigin.FORM_DETAIL
                            is ItemDetailContext.Around -> DetailOrigin.AROUND_DETAIL
                            is ItemDetailContext.AuthCode, is ItemDetailContext.LockCode,
                            is ItemDetailContext.ReturnCode, is ItemDetailContext.UnlockCode,
                            is ItemDetailContext.CarSharingStation -> null
                        }
                        action.onClickEventFromFragment(fragment, origin, loader = _isLoading)
                    }
                )
            )
        }
        if (items.isNotEmpty()) {
            bottomSheetItems = items
        }
    }

    // --- Private methods ---

    private suspend fun requestItemsDetail(androidContext: Context): Result<List<ItemDetailInfo>> {
        // Form requests already return lists; every other request returns one item that single or
        // sortedSingle wraps, and only the Around CAR result has its info lines sorted.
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
     * An error passes through unchanged, and a success becomes a one-element list.
     */
    private fun Result<ItemDetailInfo>.single(): Result<List<ItemDetailInfo>> = when (this) {
        is Result.Error -> this
        is Result.Success -> Result.Success(listOf(data))
    }

    /**
     * Sorts the item's infoList in place, so the returned item is the same object, now reordered.
     */
    private fun Result<ItemDetailInfo>.sortedSingle(): Result<List<ItemDetailInfo>> =
        when (this) {
            is Result.Error -> this
            is Result.Success -> {
                val itemDetail = this.data

                itemDetail.infoList.apply {
                    // A list of zero or one line is already in order and is left as is.
                    if (this.size > 1) {
                        sortWith(DetailsInfoComparator())
                    }
                }
                Result.Success(listOf(itemDetail))
            }
        }

    // -- Map features --

    fun drawItemDetailOnMap(map: MapEngine, itemDetailInfo: ItemDetailInfo): List<LatLng> {
        // Returns the points the camera should fit. An item with a position that gets a marker
        // returns an empty list; otherwise the list holds the path's start, end and every decoded
        // polyline point, or stays empty when there is no path either.
        val pointInMap = mutableListOf<LatLng>()
        // The icon returned here may be a placeholder; the final brand icon reaches the stored
        // markers through onBitmapRetrieved.
        val bitmap = mapDelegate.loadBrandIcon(
            itemDetailInfo.brand, true, null,
            onBitmapRetrieved = ::onBitmapRetrieved
        )

        val latLng = itemDetailInfo.latLng
        if (latLng != null) {
            // Anchor (0.5, 1) puts the bottom centre of the icon on the position, while the path
            // end marker below is centred with (0.5, 0.5).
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
            // Path markers carry the item as tag but are not added to markers, so
            // onBitmapRetrieved never restyles them.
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
            // Falls back to path_default when the brand's primary color cannot be parsed.
            polylineOptions.color(itemDetailInfo.brand.primaryColor.parseColorOrDefault(mapDelegate.context.getColor(R.color.path_default)))
            // A 4 dp line width is converted to pixels for the polyline.
            polylineOptions.width(mapDelegate.context.dpToPx(4).toFloat())
            // Each encoded shape is decoded once, and its points go both into the single polyline
            // and into the returned bounds list.
            path.shapes.forEach { shape ->
                PolylineDecoder.decode(shape).let {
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
        mapDelegate.onMapReady(map)
    }

    /**
     * Extension on MapEngine that runs configureMap in mapDelegate's scope, so it can only be
     * called with a map receiver.
     */
    fun MapEngine.prepareMap() {
        with(mapDelegate) { configureMap() }
    }

    /**
     * Suspends until the delegate reports the map ready, then returns what the block returns.
     */
    suspend fun <R> withMap(block: suspend (MapEngine) -> R): R {
        return mapDelegate.whenMapIsReady(block)
    }

}
