/*
 * Maps a MapPoint.Vehicle source record onto a FreeFloatingVehicle, passing most fields across and
 * renaming some. The caller supplies the fallback distance, operator, actions and categories.
 */
package app.mobility

import app.action.Action
import app.layout2.Categories
import app.util.nullIfBlank
import com.calberio.model.core.data.network.AppNetwork
import transit.schedule.MapPoint

/**
 * Distance prefers the source value and falls back to the parameter. Renamed fields: location
 * becomes latLng, type becomes mode, batteryPercentage becomes batteryLevel and autonomyMeters
 * becomes autonomy. city goes through nullIfBlank before it is stored, and the triple is read as
 * primary, secondary, info.
 */
internal fun MapPoint.Vehicle.createStation(
    distance: Int,
    brand: AppNetwork.Operator?,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<Categories.Category>
) = FreeFloatingVehicle(
     id = id,
     distance = this.distance ?: distance,
     latLng = location,
     brand = brand,
     primaryAction = actions.first,
     secondaryActions = actions.second,
     infoAction = actions.third,
     categories = categories,
     name = name,
     mode = type,
     city = city.nullIfBlank(),
     address = address,
     plateNumber = plateNumber,
     batteryLevel = batteryPercentage,
     autonomy = autonomyMeters,
     fare = fare,
     description = description,
     isReserved = isReserved,
     isDisabled = isDisabled,
     isLocked = isLocked
)
