package detail

import android.content.res.Resources
import com.calberio.core.utilities.result.getOrNull
import com.calberio.pribevio.ui.home.FavoritesDelegate
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException
import transit.schedule.DepartureResponse
import favorites.FavoritesPOMRepository
import item.ProximityItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import app.layout2.Categories
import transit.LevelType
import app.map.shape.MapPoint
import mapper.createProximityItem
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin
import place.PlaceKey
import place.PlaceRepository
import proximity.Proximity
import app.proximity2.ProximityRepository
import store.mapData

/**
 * Builds the detail item for a map point and selects it as the current proximity place.
 */
class ProximityDetailUseCase(
    private val resources: Resources,
    private val placeRepository: PlaceRepository,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val favoritesPOMRepository: FavoritesPOMRepository,
    private val favoritesDelegate: FavoritesDelegate,
) {
    /**
     * Read from the network on each access, so every built item uses the current network's brands
     * and layouts.
     */
    private val brands: Map<String, AppNetwork.Operator>
        get() = appNetworkManager.network.brands

    private val proximities: List<Categories>
        get() = appNetworkManager.network.layouts.proximities

    operator fun invoke(mapItem: MapPoint): Flow<StoreReadResponse<ProximityItem?>> {
        // Store5 `cached(key, true)` also fetches after serving the cache. Only bike sharing
        // stations use this request; every other type reads the cache without forcing a fetch.
        val paramID = StoreReadRequest.cached(mapItem.id, true)
        val paramProximity = StoreReadRequest.cached(mapItem.id, false)
        // Stop areas are keyed by a `PlaceKey.StopArea` wrapper around the id, not by the raw id
        // like the other stores.
        val paramStopArea = StoreReadRequest.cached(PlaceKey.StopArea(mapItem.id), false)
        val proximityFlow: Flow<StoreReadResponse<DepartureResponse?>> =
            when (mapItem.pointType) {
                LevelType.GROUPPOINT -> placeRepository.groupPoints.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.STOPAREA -> placeRepository.stopAreas.stream(paramStopArea).mapData { it.getOrNull() }
                LevelType.STOPPOINT -> placeRepository.stopPoints.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.BIKESHARINGSTATION -> placeRepository.bikeSharingStations.stream(paramID).mapData {
                    // The station is a favorite when the favorites repository holds an entry for it
                    val fav = favoritesPOMRepository.observeFavorite(mapItem.id).firstOrNull()
                    val station = it.getOrNull()
                    if (station != null) {
                        station.copy(favorite = fav != null)
                    } else {
                        null
                    }
                }
                LevelType.CARSHARINGSTATION -> placeRepository.carSharingStations.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.RIDESHARINGSTATION -> placeRepository.rideSharingStations.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.FREEFLOATINGVEHICLE -> placeRepository.freeFloatingVehicles.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.BIKEPARK -> placeRepository.bikeParks.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.SECUREBIKEPARK -> placeRepository.secureBikeParks.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.RIDESHARINGPARK -> placeRepository.rideSharingParks.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.POINTOFINTEREST -> placeRepository.pointsOfInterest.stream(paramProximity).mapData {
                    val place = it.getOrNull()
                    if (place != null) {
                        // Points of interest check favorites by the loaded place's id through the
                        // delegate, not by the map point id.
                        val fav = favoritesDelegate.isFavorite(place.id)
                        place.copy(favorite = fav)
                    } else {
                        null
                    }
                }
                LevelType.POINTOFSALE -> placeRepository.pointsOfSale.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.ENTRANCE -> placeRepository.entrances.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.PARKANDRIDE -> placeRepository.parkAndRides.stream(paramProximity).mapData { it.getOrNull() }
                LevelType.BIKEHOUSE -> placeRepository.bikeHouses.stream(paramProximity).mapData { it.getOrNull() }

                // No point type: emit a no-data error
                null -> flowOf(StoreReadResponse.Error.Exception(NoDataException(), StoreReadResponseOrigin.Fetcher()))
            }
        // Null data from any branch stays null and nothing is selected, so a missing place never
        // changes the proximity selection.
        return proximityFlow.mapData {
            if (it == null) return@mapData null
            val proximityVM = it.buildMapItem()
            // A stream can emit several times for the same place, such as cached then fetched.
            // Checking first means the place is selected once, not replaced on each emission.
            if (!proximityRepository.isSelected(it)) {
                // The distance comes from the built item, so selection and display use the same
                // value.
                proximityRepository.select(Proximity.Place(proximityVM.distance, it))
            }
            proximityVM
        }
    }

    private fun DepartureResponse.buildMapItem(): ProximityItem {
        return createProximityItem(
            this,
            resources,
            brands,
            proximities,
            0,
            true,
        )
    }
}
