/*
 * Converts a deserialized EntranceResponse into a DepartureResponse.EntranceItem. The entrance
 * name and coordinates build a Place, which goes to createActions together with an Availability
 * marked unavailable. The entrance position and the line list come from the stop place when it has
 * them, and otherwise from the stop area.
 */
package app.transit4

import app.action.createActions
import app.action.model.Availability
import logging.Logger2
import app.transit.LineResponse2
import app.transit.toLine
import maps.LatLng2
import transit.schedule.DepartureResponse
import transit.schedule.Place

internal fun EntranceResponse.toEntranceItem(): DepartureResponse.EntranceItem {
    // id, lat and lon are required, and a null in any of them throws NullPointerException and
    // aborts the whole conversion.
    val _id = id!!
    val _gisTypeId = gisTypeId
    val _position = LatLng2(
        latitude = lat!!,
        longitude = lon!!,
    )
    val _distance = distance
    // A stop area name takes priority, so the entrance's own name is required only when there is
    // no stop area name.
    val _name = stopArea?.name ?: name!!
    val _description = description
    val _actions = actions
    val _place = Place(
        name = _name,
        latLng = _position,
        id = gisTypeId ?: id,
    )

    val _availability = Availability(
        available = false,
    )

    val actions = _actions.createActions(
        parentId = _id,
        poi = _place,
        taggingInfo = _availability,
    )

    // Prefer the stop place's coordinates and fall back to the stop area's
    val _entrancePosition = stopPlace.run {
        // runCatching turns a missing place or coordinate into null so the stop area is tried
        // next, and if both fail the entrance position is null.
        runCatching { LatLng2(this!!.lat!!, this.lon!!) }.getOrNull()
    } ?: stopArea.run {
        runCatching { LatLng2(this!!.lat!!, this.lon!!) }.getOrNull()
    }

    // Lines that fail to map are logged and skipped
    val _lines = stopPlace?.lines ?: stopArea?.lines
    val lines = _lines?.mapNotNull {
        return@mapNotNull try {
            it.toLine()
        } catch (e: Exception) {
            val name = LineResponse2::class.simpleName ?: "Unknown"
            Logger2.logError(name, it, Exception(e))
            null
        }
    }?.run { ArrayList(this) }

    return DepartureResponse.EntranceItem(
        id = _id,
        gisTypeId = _gisTypeId,
        position = _position,
        distance = _distance,
        name = _name,
        actions = actions,
        description = _description,
        lineItems = lines,
        entrancePosition = _entrancePosition,
        imageName = imageName,
    )
}
