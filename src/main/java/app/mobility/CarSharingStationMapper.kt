/*
 * Converts a departure response CarSharingItem into a CarSharingStation and renames fields on the
 * way: availableVehiclesCount becomes vehicleCount, carLimit becomes capacity and
 * carAvailableCount becomes spotsCount.
 */
package app.mobility

import app.action.Action
import app.layout2.Categories.Category
import com.calberio.model.core.data.network.AppNetwork
import transit.schedule.DepartureResponse
import app.util.nullIfBlank

/**
 * The item's own distance wins over the argument. The address passes through nullIfBlank before
 * the card's name fallback applies.
 */
fun DepartureResponse.CarSharingItem.toCarSharingStation(
    distance: Int,
    brand: AppNetwork.Operator?,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<Category>,
    fetchedMoreInfo: Boolean
    ) = CarSharingStation(
    id = id,
    distance = this.distance ?: distance,
    latLng = latLon,
    brand = brand,
    primaryAction = actions.first,
    secondaryActions = actions.second,
    infoAction = actions.third,
    categories = categories,
    fetchedMoreInfo = fetchedMoreInfo,
    description = description,
    name = name,
    address = address.nullIfBlank(),
    fare = fare,
    vehicleCount = availableVehiclesCount,
    capacity = carLimit,
    spotsCount = carAvailableCount
)
