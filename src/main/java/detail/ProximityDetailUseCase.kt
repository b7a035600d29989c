/*
 * Turns a tapped map point into a stream of detail items for the nearby feed. The point's type
 * selects one store on the place repository, read through a cached request. Most branches just
 * unwrap the result, but bike sharing stations and points of interest first get their favorite
 * flag set. Each non-null place is then converted using the current network's brands and proximity
 * layouts, and recorded in the proximity repository. A point with no type yields a single no-data
 * error instead.
 */
package detail

import android.content.res.Resources
import com.calberio.core.utilities.result.getOrNull
import com.calberio.pribevio.ui.home.FavoritesDelegate
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException
import transit.schedule.DepartureResponse
import app.favorites.domain.PointOfMobilityRepository as FavoritesPOMRepository
import app.feed.items.NearbyItem as ProximityItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import app.layout2.Categories
import transit.LevelType
import app.map.shape.MapPoint
import app.mobility.toParkItem
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin
import app.departures.DepartureRepository as PlaceRepository
import app.departures.SearchContext
import proximity.clustering.Proximity
import app.proximity2.ProximityRepository
import app.util.mapDataFlow as mapData

class ProximityDetailUseCase(
    private val resources: Resources,
    private val placeRepository: PlaceRepository,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val favoritesPOMRepository: FavoritesPOMRepository,
    private val favoritesDelegate: FavoritesDelegate,
) {
    /**
     * This is a getter, so it is read from the network manager on every access and each conversion
     * uses whichever network is current then.
     */
    private val brands: Map<String, AppNetwork.Operator>
        get() = appNetworkManager.network.brands

    private val proximities: List<Categories>
        get() = appNetworkManager.network.layouts.proximities

    operator fun invoke(mapItem: MapPoint): Flow<StoreReadResponse<ProximityItem?>> {
        // Only the bike sharing branch uses this request, which asks the store to refresh. The
        // other requests pass false and serve cached data without forcing a refresh.
        val paramID = StoreReadRequest.cached(mapItem.id, true)
        val paramProximity = StoreReadRequest.cached(mapItem.id, false)
        // Stop areas are keyed by a `SearchContext.Proximity` wrapper around the id, not by the raw id
        // like the other stores.
        val paramStopArea = StoreReadRequest.cached(SearchContext.Proximity(mapItem.id), false)
        // The `when` covers every point type plus null, and each branch yields a nullable response
        // stream, so the mapping below handles all types the same way.
        val proximityFlow: Flow<StoreReadResponse<DepartureResponse?>> =
            when (mapItem.pointType) {
                LevelType.GROUPPOINT -> placeRepository.facilityInfos.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.STOPAREA -> placeRepository.lineInfos.stream(paramStopArea).mapData { it.getOrNull() }
                LevelType.STOPPOINT -> placeRepository.stopInfos.stream(paramProximity).mapData { it.getOrNull() }
                // The favorite lookup runs again on each value of the station stream. It waits for
                // the first value from the favorites repository before the station is passed on.
                LevelType.BIKESHARINGSTATION -> placeRepository.alertInfos.stream(paramID).mapData {
                    // The station is a favorite when the favorites repository holds an entry for it
                    val fav = favoritesPOMRepository.bikeSharingStation(mapItem.id).firstOrNull()
                    val station = it.getOrNull()
                    if (station != null) {
                        // Returns a copy with only the favorite flag changed, so the value held by
                        // the store is left as it is.
                        station.copy(favorite = fav != null)
                    } else {
                        null
                    }
                }
                LevelType.CARSHARINGSTATION -> placeRepository.calendarInfos.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.RIDESHARINGSTATION -> placeRepository.timetableInfos.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.FREEFLOATINGVEHICLE -> placeRepository.vehicleInfos.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.BIKEPARK -> placeRepository.serviceInfos.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.SECUREBIKEPARK -> placeRepository.networkInfos.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.RIDESHARINGPARK -> placeRepository.tripInfos.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.POINTOFINTEREST -> placeRepository.fareInfos.stream(paramProximity).mapData {
                    val place = it.getOrNull()
                    if (place != null) {
                        // Points of interest are checked by the loaded place's own id rather than
                        // the map item's id. The check only happens once a place has loaded.
                        val fav = favoritesDelegate.isPoiFavorite(place.id)
                        place.copy(favorite = fav)
                    } else {
                        null
                    }
                }
                LevelType.POINTOFSALE -> placeRepository.priceInfos.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.ENTRANCE -> placeRepository.accessInfos.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.PARKANDRIDE -> placeRepository.operatorInfos.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.BIKEHOUSE -> placeRepository.routeInfos.stream(paramProximity).mapData { it.getOrNull() }

                // No point type: emit a no-data error
                null -> flowOf(StoreReadResponse.Error.Exception(NoDataException(), StoreReadResponseOrigin.Fetcher()))
            }
        return proximityFlow.mapData {
            // A missing place stays null downstream and leaves the proximity repository untouched.
            if (it == null) return@mapData null
            val proximityVM = it.buildMapItem()
            // The repository is asked to update an existing entry first. Only when that returns
            // false is a new entry added, using the distance taken from the freshly built item.
            if (!proximityRepository.updateProximityItem(it)) {
                proximityRepository.addProximityItem(Proximity.ProximityPlace(proximityVM.distance, it))
            }
            proximityVM
        }
    }

    /**
     * Every point type goes through this one conversion with the same fixed trailing arguments.
     */
    private fun DepartureResponse.buildMapItem(): ProximityItem {
        return toParkItem(
            resources,
            brands,
            proximities,
            0,
            true,
        )
    }
}
