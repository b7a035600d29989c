/*
 * Converts a RideSharingAdResponse into a DepartureResponse.RideSharingItem. Most fields of the
 * ad, its user and its from and to endpoints are force-unwrapped, so a missing value throws
 * NullPointerException instead of producing a partial item. The origin coordinates and the user
 * alias build a Place, which goes to createActions along with a ride-sharing Availability marked
 * unavailable.
 */
package app.transit4

import app.action.createActions
import app.action.model.Availability
import app.line3.TransportMode
import maps.LatLng2
import transit.schedule.DepartureResponse
import transit.schedule.Place

@Suppress("LocalVariableName") internal fun RideSharingAdResponse.toRideSharingItem(): DepartureResponse.RideSharingItem {
    val _id = id!!
    val _gisTypeId = gisTypeId
    // The item position is the ride's origin, not its destination.
    val _position = LatLng2(from?.lat!!, from!!.lon!!)
    val _distance = distance
    val _driverName = user?.alias!!
    val _driverImageUrl = user!!.imageUrl
    val _from = from!!.city!!
    val _to = to?.city!!
    val _fromStop = from!!.name!!
    val _toStop = to!!.name!!
    val _duration: Int = duration!!
    val _walkDuration: Int = walkDuration!!
    val _operator = operatorId
    val _departureTime = nextDepartureDate
    val _description = description
    val _actions = actions
    // The destination id is the only endpoint id left nullable, and it is passed to createActions
    // as the action id.
    val _toId = to!!.id
    val _fromId = from!!.id!!
    // This reads the same alias as _driverName, and here it names the Place.
    val _driverName1 = user!!.alias!!

    val _place =  Place(
        name = _driverName1,
        latLng = _position,
        id = _fromId,
        )

    val _availability = Availability(
        mode = TransportMode.RIDESHARINGAD.value,
        available = false,
    )

    val actions = _actions.createActions(
        id = _toId,
        parentId = _id,
        poi = _place,
        taggingInfo = _availability,
    )

    return DepartureResponse.RideSharingItem(
        id = _id,
        gisTypeId = _gisTypeId,
        position = _position,
        distance = _distance,
        driverName = _driverName,
        actions = actions,
        description = _description,
        operatorId = _operator,
        driverImageUrl = _driverImageUrl,
        from = _from,
        to = _to,
        fromStop = _fromStop,
        toStop = _toStop,
        departureTime = _departureTime,
        duration = _duration,
        walkDuration = _walkDuration
    )
}
