/*
 * Holds the vehicles converted from the latest car-sharing responses. Each call to convertVehicles
 * replaces the whole list, and a response whose conversion throws is reported and left out.
 */
package app.interaction.repository

import app.booking.response.SearchResponse.VehicleResponse
import app.booking.response.toVehicle
import logging.Logger2 as Logger
import app.vehicle.Vehicle

class VehicleListHolder {
    /**
     * Starts empty and only convertVehicles replaces it.
     */
    var vehicleItems: List<Vehicle> = emptyList()
        private set

    fun convertVehicles(vehicles: List<VehicleResponse>) {
        // The list is rebuilt in full, so three responses with one failure leave the other two
        // vehicles in their original order.
        vehicleItems = buildList {
            vehicles.forEach { response ->
                val vehicle = try {
                    response.toVehicle()
                } catch (error: Exception) {
                    Logger.reportException(
                        VehicleResponse::class.simpleName ?: "Unknown",
                        response,
                        Exception(error)
                    )
                    null
                }
                if (vehicle != null) add(vehicle)
            }
        }
    }
}
