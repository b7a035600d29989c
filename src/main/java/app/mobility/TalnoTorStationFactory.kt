/*
 * Maps a DepartureResponse.Trip onto a TalnoTorStation. The caller supplies the fallback distance,
 * operator, actions and categories.
 */
package app.mobility

import app.action.Action
import app.layout2.Categories
import com.calberio.model.core.data.network.AppNetwork
import transit.schedule.DepartureResponse

/**
 * fetchedMoreInfo is not passed, so it takes its false default. Distance uses the trip's own value
 * when it is non-null, location becomes latLng, and the triple is read as primary, secondary,
 * info.
 */
internal fun DepartureResponse.Trip.createTalnoTorStation(
    distance: Int,
    brand: AppNetwork.Operator?,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<Categories.Category>
) = TalnoTorStation(
     id = id,
     distance = this.distance ?: distance,
     latLng = location,
     brand = brand,
     primaryAction = actions.first,
     secondaryActions = actions.second,
     infoAction = actions.third,
     categories = categories,
     description = description,
     name = name,
     vehicles = vehicles,
     capacity = capacity,
     availableDocks = availableDocks
)
