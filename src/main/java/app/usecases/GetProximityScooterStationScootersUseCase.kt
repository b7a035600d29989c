/*
 * Builds the station statuses for the docks at one stop, which it looks up in the departure
 * repository's stop-point store by item id. Each dock becomes Available when its status is
 * VEHICLE_AVAILABLE and Unavailable otherwise. The caller's operator id is copied into every
 * status, and docks that fail to map are left out of the result.
 */
package app.usecases

import app.departures.DepartureRepository
import app.resources6.StringIds2
import transit.schedule.DepartureResponse
import com.calberio.core.utilities.result.getOrNull
import logging.Logger2
import org.mobilenativefoundation.store.store5.impl.extensions.get

class GetProximityScooterStationScootersUseCase(private val repository: DepartureRepository) {
    suspend fun getProximityScooters(itemId: String, operatorId: String?): List<app.station.status.StationStatus> {
        // Any failure from the store, or an error result, turns into a null stop, so the method
        // returns an empty list instead of throwing.
        val stop = runCatching { repository.stopPointInfos.get(itemId).getOrNull() }.getOrNull()
        return stop?.docks.orEmpty().mapNotNull { item ->
            try {
                when (item.status) {
                    // A null vehicle name, or a null battery percentage on an available dock,
                    // makes the !! throw; the catch below then drops that dock.
                    DepartureResponse.Trip.Dock.Status.VEHICLE_AVAILABLE -> app.station.status.StationStatus.Available(
                        id = item.id,
                        stationId = stop!!.id,
                        name = item.name,
                        description = item.vehicleName!!,
                        batteryValue = item.batteryPercentage!!,
                        action = null,
                        operatorId = operatorId
                    )
                    else -> app.station.status.StationStatus.Unavailable(
                        id = item.id,
                        stationId = stop!!.id,
                        name = item.name,
                        description = item.vehicleName!!,
                        reasonRes = StringIds2.rto_mobile_appvtc_01,
                        operatorId = operatorId
                    )
                }
            } catch (ex: Exception) {
                // Items that cannot be mapped are logged and skipped
                Logger2.logMappingError(DepartureResponse.Trip.Dock::class.simpleName ?: "Unknown", item, Exception(ex))
                null
            }
        }
    }
}
