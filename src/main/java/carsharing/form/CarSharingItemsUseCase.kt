/*
 * Maps each vehicle of the holder, in the same order, to a CarSharingItem, reporting and skipping
 * any vehicle whose mapping throws.
 */
package carsharing.form

import app.interaction.repository.VehicleListHolder
import logging.Logger2
import app.vehicle.Vehicle
import carsharing.item.CarSharingItem

/**
 *  [CarSharingItemsUseCase] maps the vehicles of the [VehicleListHolder] to [CarSharingItem]s
 */

class CarSharingItemsUseCase(
    private val repository: VehicleListHolder,
) {
    operator fun invoke(): List<CarSharingItem> = getItems()

    private fun getItems() = repository.items
        .mapNotNull { vehicle ->
            try {
                // The model falls back from name to model: a vehicle with no name and model "X"
                // shows "X" for both model and manufacturer. If both are null, or location is
                // null, the NullPointerException is caught below.
                CarSharingItem(
                    id = vehicle.id,
                    model = vehicle.name ?: vehicle.model!!,
                    brand = vehicle.brand,
                    manufacturer = vehicle.model,
                    stationLabel = vehicle.location!!.label,
                    distance = vehicle.distance,
                    autonomy = vehicle.autonomy,
                    batteryLevel = vehicle.batteryLevel,
                    plate = vehicle.plate,
                    engineType = vehicle.engineType,
                    costToDisplay = vehicle.price,
                    currency = vehicle.currency,
                    actions = vehicle.typeActions
                )
            } catch (error: Exception) {
                // Returning null removes this vehicle through mapNotNull, so one bad vehicle never
                // drops the others.
                Logger2.report(Vehicle::class.simpleName ?: "Unknown", vehicle, Exception(error))
                null
            }
        }
}
