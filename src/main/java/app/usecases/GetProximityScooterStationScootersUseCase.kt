package app.usecases

import app.departures.DepartureRepository
import app.resources6.StringIds2
import transit.schedule.DepartureResponse
import com.calberio.core.utilities.result.getOrNull

class GetProximityScooterStationScootersUseCase(private val repository: DepartureRepository) {
    suspend fun getProximityScooters(itemId: String, operatorId: String?): List<app.station.status.StationStatus> {
        // Any failure while loading the stop is swallowed here, so a fetch error and a stop with
        // no items both give an empty list.
        val stop = runCatching { repository.getStopPointInfos().write(itemId).getOrNull() }.getOrNull()
        return stop?.items.orEmpty().mapNotNull { item ->
            try {
                // VEHICLE_AVAILABLE is the only status that maps to Available. Every other status
                // maps to Unavailable with a fixed reason string.
                when (item.status) {
                    DepartureResponse.Stop.Item.Status.VEHICLE_AVAILABLE -> app.station.status.StationStatus.Available(
                        id = item.id,
                        stationId = stop!!.id,
                        name = item.name,
                        description = item.description!!,
                        batteryValue = item.batteryLevel!!,
                        action = null,
                        operatorId = operatorId
                    )
                    else -> app.station.status.StationStatus.Unavailable(
                        id = item.id,
                        stationId = stop!!.id,
                        name = item.name,
                        description = item.description!!,
                        reasonRes = StringIds2.rto_mobile_appvtc_01,
                        operatorId = operatorId
                    )
                }
            } catch (ex: Exception) {
                // Items that cannot be mapped are logged and skipped
                app.Logger.log(DepartureResponse.Stop.Item::class.simpleName ?: "Unknown", item, Exception(ex))
                // Returning null lets mapNotNull drop this item without failing the rest of the
                // list.
                null
            }
        }
    }
}
