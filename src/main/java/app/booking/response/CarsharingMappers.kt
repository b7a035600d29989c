package app.booking.response

import app.carsharing.model.CarsharingStation
import app.carsharing.model.CarsharingStationSearchForm
import com.calberio.model.core.data.network.AppNetwork
import java.util.Date
import maps.LatLng2

/**
 * Throws when the id, a coordinate or the operator is missing, or a vehicle does not map: the
 * repository then leaves the station out.
 */
fun CarsharingStationSearchResponse.StationResponse.toCarsharingStation(
    brands: Map<String, AppNetwork.Operator>,
    startDate: Date,
    endDate: Date,
): CarsharingStation = CarsharingStation(
    id = id!!,
    address = address,
    position = LatLng2(latitude!!, longitude!!),
    operator = brands[provider]!!,
    vehicles = vehicles.map { it.toVehicle() },
    startDate = startDate,
    endDate = endDate,
)

/** Bounds the server leaves out count as 0 minutes. */
fun CarsharingStationSearchFormResponse.toSearchForm(): CarsharingStationSearchForm =
    CarsharingStationSearchForm(
        minMinutes = startDate ?: 0,
        maxMinutes = endDate ?: 0,
        stepMinutes = step ?: 0,
        offsetMinutes = delta ?: 0,
    )
