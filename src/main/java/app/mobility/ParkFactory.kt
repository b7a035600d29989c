/*
 * Maps a MapItem.ParkPlace source record onto a Park, copying its fields across by name. The
 * caller supplies the values the source doesn't carry: a fallback distance, the operator, the
 * three actions, the categories and the fetchedMoreInfo flag.
 */
package app.mobility

import app.action.Action
import app.layout2.Categories
import com.calberio.model.core.data.network.AppNetwork
import transit.schedule.MapItem

/**
 * The source's own distance wins when it is non-null. For example, this.distance null with
 * distance 120 gives 120, and this.distance 80 gives 80. The triple is read as first = primary,
 * second = secondary list, third = info action.
 */
internal fun MapItem.ParkPlace.createPark(
    distance: Int,
    brand: AppNetwork.Operator?,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<Categories.Category>,
    fetchedMoreInfo: Boolean
) = Park(
     id = id,
     distance = this.distance ?: distance,
     latLng = latLng,
     primaryAction = actions.first,
     secondaryActions = actions.second,
     infoAction = actions.third,
     categories = categories,
     fetchedMoreInfo = fetchedMoreInfo,
     brand = brand,
     description = description,
     name = name,
     address = address,
     priceInfo = priceInfo,
     capacity = capacity,
     capacityPRM = capacityPRM,
     isAvailable = isAvailable,
     availableParks = availableParks,
     availableParksPRM = availableParksPRM
)
