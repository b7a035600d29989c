/*
 * Lists the vehicles at a car-sharing station. It first looks the station up by id in the
 * proximity cache, then among the places loaded around the given position. Each vehicle goes
 * through CarVehicleMapper, and one that fails to map is logged and left out. A station that is
 * not found gives an empty list.
 */
package app.usecases

import app.maps.LatLng
import proximity.clustering.Proximity
import app.proximity2.ProximityRepository
import app.car.CarVehicle
import app.car.CarVehicleMapper
import logging.Logger2 as Logger
import transit.schedule.DepartureResponse.CarSharingStation

class GetProximityCarStationCarVehiclesUseCase(
    private val repository: ProximityRepository
) {

    suspend operator fun invoke(
        latLng: LatLng,
        itemId: String
    ): List<CarVehicle> {

        val station = repository.findProximityById(itemId)
            ?.place as? CarSharingStation
            ?: repository.loadProximity(latLng).proximities
                .filterIsInstance<Proximity.ProximityPlace>()
                .firstOrNull { it.place.id == itemId }
                ?.place as? CarSharingStation

        return station
            ?.vehicles
            ?.mapNotNull {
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
            } ?: emptyList()
    }


}
