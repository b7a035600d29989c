/*
 * Converts a schedule BikeRentalPlace into a BikeRentalAgency, which always starts with
 * fetchedMoreInfo false.
 */
package app.mobility

import app.action.Action
import app.layout2.Categories.Category
import com.calberio.model.core.data.network.AppNetwork
import transit.schedule.MapItem

/**
 * The place's own distance wins, and the argument is used only when that is null. The action
 * triple fills the primary, secondary and info actions in that order.
 */
fun MapItem.BikeRentalPlace.toBikeRentalAgency(
    distance: Int,
    brand: AppNetwork.Operator?,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<Category>,
    ) = BikeRentalAgency(
    id = id,
    distance = this.distance ?: distance,
    latLng = latLng,
    primaryAction = actions.first,
    secondaryActions = actions.second,
    infoAction = actions.third,
    brand = brand,
    categories = categories,
    fetchedMoreInfo = false,
    description = description,
    name = name,
    address = address,
    capacity = capacity
)
