package app.carsharing.model

import app.vehicle.Vehicle
import com.calberio.model.core.data.network.AppNetwork
import java.util.Date
import maps.LatLng2

/**
 * A car-sharing station found for a place and a rental period: where it is, the operator that runs
 * it and the vehicles it has free from [startDate] to [endDate].
 */
data class CarsharingStation(
    val id: String,
    val address: String?,
    val position: LatLng2,
    val operator: AppNetwork.Operator,
    val vehicles: List<Vehicle>,
    val startDate: Date,
    val endDate: Date,
)
