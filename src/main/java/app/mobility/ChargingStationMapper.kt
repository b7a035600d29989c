/*
 * Builds a ChargingStation from a departure-response stop, filling gaps from the caller's
 * arguments or from the stop's lines.
 */
package app.mobility

import app.layout2.Categories
import com.calberio.model.core.data.network.AppNetwork
import app.action.Action
import transit.schedule.DepartureResponse

/**
 * The actions triple is read in order as primary, secondary list, then info.
 */
fun DepartureResponse.Stop.toChargingStation(
    distance: Int,
    brand: AppNetwork.Operator?,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<Categories.Category>,
    fetchedMoreInfo: Boolean
): ChargingStation {
    // The stop's own distance wins over the argument. A null capacity falls back to counting
    // AVAILABLE lines: 4 lines with 3 AVAILABLE gives 3. Socket standards from every line's
    // directions are collected and deduplicated. openingHours becomes description and open becomes
    // realTime.
    return ChargingStation(
        id = id,
        distance = this.distance ?: distance,
        latLng = latLng,
        brand = brand,
        primaryAction = actions.first,
        secondaryActions = actions.second,
        infoAction = actions.third,
        categories = categories,
        fetchedMoreInfo = fetchedMoreInfo,
        description = openingHours,
        name = name,
        availability = availability,
        capacity = capacity ?: lines.count { it.type == DepartureResponse.Stop.Line.Mode.AVAILABLE },
        availableSockets = lines.flatMap { charger ->
            charger.directions.map { connector ->
                connector.standard
            }
        }.toSet(),
        realTime = open
    )
}
