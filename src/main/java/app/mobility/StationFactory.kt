package app.mobility

import app.action.Action
import app.layout2.Categories
import app.util.nullIfBlank
import com.calberio.model.core.data.network.AppNetwork
import profile.KeycloakUserProfileViewModel
import transit.schedule.DepartureResponse

/**
 * The place's own distance wins and the distance argument is only a fallback when it is null. The
 * three actions fill the primary, secondary and info action slots in that order.
 */
internal fun DepartureResponse.FreeFloatingPlace.createStation(
    distance: Int,
    brand: AppNetwork.Operator?,
    actions: KeycloakUserProfileViewModel<Action, List<Action>, Action>,
    categories: List<Categories.Category>
) = FreeFloatingVehicle(
     id = id,
     distance = this.distance ?: distance,
     latLng = latLng,
     operator = brand,
     primaryAction = actions.first,
     secondaryActions = actions.second,
     infoAction = actions.third,
     categories = categories,
     name = name,
     mode = mode,
     city = city.nullIfBlank,
     address = address,
     plateNumber = plateNumber,
     batteryLevel = batteryLevel,
     autonomy = autonomy,
     fare = fare,
     description = description,
     hasBattery = hasBattery,
     isReserved = isReserved,
     isDisabled = isDisabled
)
