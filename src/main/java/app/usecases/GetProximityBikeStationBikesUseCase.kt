/*
 * Resolves a bike-sharing station by id and turns its bikes into display items. The proximity
 * cache is checked first. On a miss, the place repository is queried and a found station is
 * cached. Each bike is then mapped to an available or unavailable item, and a bike whose mapping
 * fails is logged and skipped.
 */
package app.usecases

import app.bikes.BikeItem
import app.departures.DepartureRepository
import app.places.fetchPlace
import proximity.clustering.Proximity
import app.proximity2.ProximityRepository
import app.resources6.StringIds
import logging.Logger2 as Logger
import com.calberio.core.utilities.result.getOrNull
import transit.schedule.DepartureResponse.BikeSharingStation

class GetProximityBikeStationBikesUseCase(
    private val repository: ProximityRepository,
    private val placeRepository: DepartureRepository
) {

    suspend operator fun invoke(itemId: String): List<BikeItem> {
        // A station fetched from the place repository is cached as a proximity item
        val station = repository.findProximityById(itemId)
            ?.place as? BikeSharingStation
            ?: runCatching {
                placeRepository
                    .getAlertInfos()
                    .fetchPlace(itemId)
                    .getOrNull() as BikeSharingStation?
            }.getOrNull()
                ?.also {
                    repository.addProximityItem(
                        Proximity.ProximityPlace(
                            distance = it.distance ?: 0,
                            place = it
                        )
                    )
                }

        // A null station or a null bike list gives an empty list rather than an error.
        return station
            ?.bikes
            ?.mapNotNull {
                try {
                    when (it.type) {
                        // Only BIKE_AVAILABLE carries a count; any other type becomes Unavailable
                        // with a fixed reason string.
                        BikeSharingStation.Bike.BikeType.BIKE_AVAILABLE -> {
                            BikeItem.Available(
                                id = it.id,
                                stationId = station.id,
                                name = it.name,
                                description = it.description!!,
                                count = it.count!!,
                                src = null
                            )
                        }

                        else -> {
                            BikeItem.Unavailable(
                                id = it.id,
                                stationId = station.id,
                                name = it.name,
                                description = it.description!!,
                                reason = StringIds.bikeUnavailable,
                            )
                        }
                    }
                } catch (cause: Exception) {
                    // The log tag is the bike class's simple name, and the bike is logged with the
                    // wrapped cause.
                    Logger.error(
                        BikeSharingStation.Bike::class.simpleName ?: "Unknown",
                        it,
                        Exception(cause)
                    )
                    null
                }
            } ?: emptyList()
    }


}
