/*
 * Loads the detail for a selected map item and publishes it to the bottom sheet through LiveData,
 * together with a loading flag and a brand's service-zone polygons. loadMoreDetail is the entry
 * point: it cancels earlier work, sends a LocalItem through reverse geocoding and a favorite
 * lookup, and sends a MapPoint through the proximity detail flow with a fallback lookup. It then
 * asks fetchBrandZone for polygons for the same item. Each detail that is published also passes
 * through showDetail, which records analytics screens and values.
 */
package map.marker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import analytics.event.extendTags as extras
import app.aroundme.detail.AroundMeDetailViewProviderContainer as AroundMeProviderContainer
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.disruption.mapping.TodZone
import com.calberio.feature.interop.favorites.GetFavoriteNameUseCase
import app.favorites.repository.FavoriteRepository
import app.favorites.repository.toFavoriteKey
import app.feed.items.MapItem
import app.feed.items.BikePark
import app.feed.items.BikeSharingStation
import app.feed.items.NearbyItem
import app.feed.items.ParkAndRideItem
import app.feed.items.PointOfInterestItem
import app.feed.items.PointOfSale
import app.feed.items.RideSharingAd
import app.feed.items.RideSharingStation
import app.feed.items.SecureBikePark
import app.feed.items.StopArea
import app.feed.items.StopPoint
import app.journey3.AddressLookup
import app.journey3.StopNavigator
import app.line3.TransportMode
import logging.Logger2
import app.mobility.BikeRentalAgency
import app.mobility.CarSharingStation
import app.mobility.ChargingStation
import app.mobility.FreeFloatingVehicle
import app.mobility.Park
import app.mobility.RideSharingPark as Refillable
import app.map.shape.MapPoint
import app.nearby.items.LocalItem
import app.nearby.items.toListItem
import app.proximity.GetBrandDalbeNixUseCase
import app.proximity.GetProximityDetailedItemUseCase
import org.mobilenativefoundation.store.store5.StoreReadResponse
import dalbenix.BrandServicePolygons
import app.tracking2.ValueEvent as TrackingKey
import app.tracking2.TrackingScreen
import app.transit.ui.modeName
import app.util.onEachData
import app.util.onError
import app.util.onLoading
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException
import detail.ProximityDetailUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import transit.schedule.FountainKind

internal class AroundMeDetailBottomSheetViewModel(
    private val tagManager: FeedbackTracker,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val appNetworkManager: AppNetworkManager,
    private val brandDalbeNix: GetBrandDalbeNixUseCase,
    private val getProximityItem: GetProximityDetailedItemUseCase,
    private val getProximityDetail: ProximityDetailUseCase,
    private val modularComponents: AroundMeProviderContainer,
    val getFavoriteNameUseCase: GetFavoriteNameUseCase,
    private val reverseGeocodeUseCase: AddressLookup,
    private val pellaBexNavigationHelper: StopNavigator,
    private val favoriteRepository: FavoriteRepository,
) : ViewModel() {

    /**
     * Receives each loaded NearbyItem wrapped in Event2. Values are posted with postValue, so
     * observers get them on the main thread after the posting code returns.
     */
    private val _detailResult = MutableLiveData<Event2<NearbyItem>>()
    private val _brandZoneResult = MutableLiveData<Event2<BrandServicePolygons>>()
    /**
     * Set to true when a load starts and back to false on every success, failure or empty-result
     * branch below.
     */
    private val _loadingResult = MutableLiveData<Boolean>()

    /**
     * Besides the polygon fetch, this also holds the LocalItem geocoding coroutine, so the cancel
     * calls in loadMoreDetail stop either kind of work.
     */
    private var brandZoneJob: Job? = null
    private var detailJob: Job? = null

    /**
     * Last item passed to loadMoreDetail; fetchBrandZone uses it as its default argument.
     */
    private var selectedItem: MapItem? = null

    fun loadMoreDetail(item: MapItem) {
        Logger2.log("Fetching more details on item ${item.id}")
        selectedItem = item

        // Cancel any current job before starting to avoid multiple call
        brandZoneJob?.cancel()
        // Cancelling first keeps a slower result from an earlier selection from being posted after
        // the result for the newer one.
        detailJob?.cancel()

        // Items that are neither LocalItem nor MapPoint get no detail load, but fetchBrandZone
        // below still runs for them.
        when (item) {
            is LocalItem -> {
                _loadingResult.value = true

                // Cancel any current job before starting to avoid multiple call
                brandZoneJob?.cancel()
                detailJob?.cancel()

                brandZoneJob =
                    viewModelScope.launch(CoroutineExceptionHandler { _, _ -> _loadingResult.postValue(false) }) {
                        val localItem =
                            withContext(dispatcherProvider.io) {
                                reverseGeocodeUseCase.reverseGeocode(
                                    latitude = item.latLng.latitude,
                                    longitude = item.latLng.longitude,
                                )?.let {
                                    // The favorite state is keyed on the geocoded address, not on
                                    // the tapped item, and is passed into the list item built from
                                    // both.
                                    val isFav = favoriteRepository.isFavorite(it.toFavoriteKey())
                                    Result.factory.success(
                                        item.toListItem(it, isFav)
                                    )
                                } ?: Result.factory.createFailure(NoDataException())
                            }
                        when (localItem) {
                            is Result.Error -> {
                                // On failure only the loading flag is cleared; no event is posted
                                // and nothing is tracked.
                                _loadingResult.value = false
                            }
                            is Result.Success -> {
                                val result = localItem.data
                                _detailResult.postValue(Event2(result))
                                showDetail(result)
                                _loadingResult.value = false
                            }
                        }
                    }
            }

            is MapPoint -> {
                loadMoreDetailFromMap(item)
            }
        }

        fetchBrandZone(selectedItem)
    }

    private fun loadMoreDetailFromMap(item: MapPoint) {
        // The flow is collected in viewModelScope and kept in detailJob so the next selection can
        // cancel it. onLoading raises the flag, and each data emission is published or handled by
        // the fallback.
        detailJob = getProximityDetail
            .invoke(item)
            .onLoading { _loadingResult.value = true }
            .onEachData {
                when (it) {
                    // A null detail falls back to getProximityItem using the point's id and
                    // coordinates. If that also yields nothing, only the loading flag is cleared.
                    null -> {
                        getProximityItem(id = item.id, latLng = item.latLng)
                            .getOrNull()
                            ?.let { nearbyItem ->
                                _detailResult.postValue(Event2(nearbyItem))
                                showDetail(nearbyItem)
                            }
                        _loadingResult.value = false
                    }

                    is StopPoint -> {
                        _detailResult.postValue(Event2(it))
                        showDetail(it)
                        _loadingResult.value = false
                    }

                    else -> {
                        _detailResult.postValue(Event2(it))
                        showDetail(it)
                        _loadingResult.value = false
                    }
                }
            }
            .onError {
                // Errors are logged and then take the same fallback as a null detail.
                Logger2.log(it.errorMessageOrNull())
                getProximityItem(id = item.id, latLng = item.latLng)
                    .getOrNull()
                    ?.let { nearbyItem ->
                        _detailResult.postValue(Event2(nearbyItem))
                        showDetail(nearbyItem)
                    }
                _loadingResult.value = false
            }
            .launchIn(viewModelScope)
    }

    val detailResult: LiveData<Event2<NearbyItem>>
        get() = _detailResult

    fun getLoadingState(): LiveData<Boolean> = _loadingResult

    fun getBrandZoneResult(): LiveData<Event2<BrandServicePolygons>> = _brandZoneResult

    private fun fetchBrandZone(item: MapItem? = selectedItem) {
        // Only items implementing MapItem.HasOperator with a non-null operator id can have service
        // zones.
        val brandId = (item as? MapItem.HasOperator)?.operator?.id
        if (brandId == null) {
            Logger2.log("Item is not branded. No need to fetch service zones.")
            return
        }
        val operator = appNetworkManager.network.brands[brandId]
        // A brand id missing from the network's brands map gives a null operator and takes the
        // else branch.
        if (operator?.hasDalbeNix == true) {
            brandZoneJob = viewModelScope.launch(dispatcherProvider.io) {
                // Loading and error responses from the store are skipped, and the first Data
                // response supplies the polygons. If no Data response ever arrives, the coroutine
                // stays suspended until it is cancelled.
                val polygons = brandDalbeNix.fetchDalbeNix(brandId).filterIsInstance<StoreReadResponse.Data<BrandServicePolygons>>().first()
                _brandZoneResult.postValue(Event2(polygons.value))
            }
        } else {
            Logger2.log("Brand does not have service zones. No need to fetch service zones.")
        }
    }

    fun getModularComponents(): AroundMeProviderContainer = modularComponents

    /**
     * An operator id takes precedence over the item's type. For example, a BikeSharingStation
     * whose operator id is "ABC" yields "abc", not BIKESHARINGSTATION. Otherwise the first
     * matching branch below wins.
     */
    fun getTransportMode(item: MapItem): String? {
        if (item is MapItem.HasOperator && item.operator != null) {
            return item.operator?.id?.lowercase()
        }

        return when (item) {
            is Refillable -> TransportMode.RSP.toString()
            is BikeRentalAgency -> TransportMode.BIKEPARK.toString()
            is BikePark -> TransportMode.BIKEPARK.toString()
            is ChargingStation -> TransportMode.PARK.toString()
            is SecureBikePark -> TransportMode.SECUREBIKEPARK.toString()
            is BikeSharingStation -> TransportMode.BIKESHARINGSTATION.toString()
            is CarSharingStation -> TransportMode.CARSHARINGSTATION.toString()
            is RideSharingStation -> TransportMode.RIDESHARINGSTATION.toString()
            is Park -> TransportMode.PARK.toString()
            is PointOfSale -> TransportMode.POINTOFSALE.toString()
            is PointOfInterestItem -> {
                // Drinking-water kinds report "water"; every other point-of-interest subcategory
                // reports "place".
                when (item.subCategory.kind) {
                    FountainKind.STILL_WATER,
                    FountainKind.SPARKLING_WATER,
                    FountainKind.WATER_SHOP -> "water"
                    else -> "place"
                }
            }
            is ParkAndRideItem -> TransportMode.PARKANDRIDE.toString()
            is RideSharingAd -> TransportMode.RIDESHARINGAD.toString()
            is StopArea -> item.mode.modeName()
            is FreeFloatingVehicle -> item.mode.modeName()
            is TodZone -> TransportMode.TOD.toString()
            else -> null
        }
    }

    /**
     * Called for each detail published by either loading path, so every shown detail is tracked
     * once per load.
     */
    private fun showDetail(item: NearbyItem) {
        tagManager.track {
            // Car sharing stations are sent to both tools as the station screen. Other items go
            // only to solraren as the around-me screen. The matomo call below runs for every
            // item, so car sharing stations record two matomo screens.
            if (item is CarSharingStation) {
                TrackingScreen.MAAS_STATION_DETAILS.let {
                    createSolrarenEvent(it.value) {}
                    createMatomoEvent(it.value) {}
                }
            } else {
                createSolrarenEvent(TrackingScreen.AROUND_ME_DETAILS.value) {}
            }
            // A single batch value carries the operator id when one is present, the mode from
            // getTransportMode (possibly null), and whether the item is a free-floating vehicle.
            trackBatchValue(TrackingKey.AROUND_ME_ITEM) {
                extras {
                    item.operator?.id?.let {
                        put(TrackingKey.MSP.value to it)
                    }
                    put(TrackingKey.MODE.value to getTransportMode(item))
                    put(TrackingKey.FREE_FLOATING.value to (item is FreeFloatingVehicle))
                }
            }
            createMatomoEvent(TrackingScreen.AROUND_ME_DETAILS.value) {}
        }
        // Track summary events
        getTransportMode(item)?.let {
            tagManager.track(
                TrackingScreen.AROUNDME_PREFIX.value + it.lowercase(),
            ) {
                solraren {}
                matomo {}
            }
        }
    }
}
