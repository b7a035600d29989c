/*
 * Turns the holder's vehicle list into one CarStation per station id. Vehicles without a location
 * are dropped first, and the rest are grouped by station id in order of first appearance. Failures
 * are reported through Logger2 and skipped at two levels: a vehicle that cannot be mapped loses
 * only its own header, while a failure while building a station drops that whole station.
 */
package carsharing.form

import app.interaction.repository.VehicleListHolder
import logging.Logger2
import app.vehicle.Vehicle
import carsharing.station.CarStation
import carsharing.station.CarStation.CarStationHeader

/**
 *  [CarSharingGroupsUseCase] groups the located vehicles of the [VehicleListHolder] by station
 *
 *  Stations without any valid vehicle are left out
 */
class CarSharingGroupsUseCase(private val repository: VehicleListHolder) {

    operator fun invoke(): List<CarStation> = getGroupedItems()

    private fun getGroupedItems(): List<CarStation> = repository.items
        .filter { it.location != null }
        .groupBy { vehicle ->
            vehicle.location!!.stationId
        }.mapNotNull { mapEntry ->
            try {
                val (stationId, vehicleList) = mapEntry

                // groupBy only yields non-empty lists, so first() has an element; the station's
                // brand is the first vehicle's even if others in the group differ.
                val brandId = vehicleList.first().brandId

                // The station's coordinates are likewise taken from its first vehicle.
                val coordinates = vehicleList.first().location!!.latLng

                CarStation(
                    carStationId = stationId,
                    coordinates = coordinates,
                    brandId = brandId,
                    items = vehicleList
                        .mapNotNull { vehicle ->
                            try {
                                // A vehicle with a null name throws here and is skipped; for a
                                // station with vehicles A (no name) and B, only B's header
                                // remains.
                                CarStationHeader(
                                    vehicleId = vehicle.id,
                                    model = vehicle.name!!,
                                    brand = vehicle.brand,
                                    manufacturer = vehicle.model,
                                    stationLabel = vehicle.location!!.label,
                                )
                            } catch (error: Exception) {
                                // The report carries the failing vehicle and a new Exception
                                // wrapping the original error.
                                Logger2.report(Vehicle::class.simpleName ?: "Unknown", vehicle, Exception(error))
                                null
                            }
                        }
                ).takeIf { carStation ->
                    carStation.items.isNotEmpty()
                }

            } catch (error: Exception) {
                // A station whose construction throws is reported with its whole map entry and
                // left out of the result.
                Logger2.report(Map.Entry::class.simpleName ?: "Unknown", mapEntry, Exception(error))
                null
            }
        }
}
