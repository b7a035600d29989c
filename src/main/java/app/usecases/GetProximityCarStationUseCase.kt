/*
 * Resolves a car-sharing station by id into a Result holding its id, actions and mapped vehicles.
 * The lookup tries the proximity cache first, then the place repository, whose hit is cached. A
 * station that cannot be found ends as Result.Error rather than a thrown exception. Vehicles that
 * fail to map are logged and dropped, so a Success can hold fewer items than the station has
 * vehicles.
 */
package app.usecases

import app.departures.DepartureRepository
import app.places.fetchPlace
import proximity.clustering.Proximity
import app.proximity2.ProximityRepository
import app.car.CarStation
import app.car.CarVehicleMapper
import logging.Logger2 as Logger
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import transit.schedule.DepartureResponse.CarSharingStation

class GetProximityCarStationUseCase(
    private val proximityRepository: ProximityRepository,
    private val placeRepository: DepartureRepository
) {

    suspend operator fun invoke(itemId: String): Result<CarStation> {

        // A station fetched from the place repository is cached as a proximity item
        val station = proximityRepository
            .findProximityById(itemId)
            ?.place as? CarSharingStation
            ?: runCatching {
                placeRepository
                    .getCalendarInfos()
                    .fetchPlace(itemId)
                    .getOrNull() as CarSharingStation?
            }.getOrNull()
                ?.also {
                    proximityRepository.addProximityItem(
                        Proximity.ProximityPlace(
                            distance = it.vehicles.firstOrNull()?.distance ?: 0,
                            place = it
                        )
                    )
                }

        // runCatching also turns any other exception thrown in this block into Result.Error.
        return runCatching {
            // A null station throws here, and the throw is turned into Result.Error below.
            val carStation = station!!
            Result.Success(
                CarStation(
                    id = carStation.id,
                    actions = carStation.actions,
                    items = carStation.vehicles.mapNotNull {
                        // Catching per vehicle keeps one bad vehicle from failing the whole
                        // station.
                        try {
                            CarVehicleMapper.map(it)
                        } catch (cause: Exception) {
                            Logger.error(
                                CarSharingStation.Vehicle::class.simpleName ?: "Unknown",
                                it,
                                Exception(cause)
                            )
                            null
                        }
                    }
                )
            )
        }.getOrElse { Result.Error(it) }
    }
}
