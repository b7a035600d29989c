/*
 * Converts stored favourites (places, a schedule's stop area, lines) and instant-model places into
 * NetworkElement items, and turns a NetworkChange.Place into an instant-model Place. Each function
 * is a standalone extension that copies fields one to one with no shared state. Only the change
 * conversion sets hasChanged and the new-value fields.
 */
package app.favorite.mapping

import app.transit.NetworkChange
import app.transit.NetworkElement
import app.util.toInt
import com.calberio.instantbase.model.Place
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule

fun FavoritePlace.toPlaceItem(): NetworkElement.Place {
    return NetworkElement.Place(
        _id = data.id,
        type = type.name,
        name = data.name,
        lat = data.lat,
        lon = data.lon
    )
}

/**
 * The schedule's stop area, not the schedule itself, supplies id, name and coordinates, and the
 * type is the fixed string "STOPAREA", unlike toPlaceItem, which takes the enum name.
 */
fun FavoriteSchedule.toStopAreaItem(): NetworkElement.Place {
    return NetworkElement.Place(
        _id = stopArea.id,
        type = "STOPAREA",
        name = stopArea.name,
        lat = stopArea.lat,
        lon = stopArea.lon
    )
}

fun FavoriteLine.toLineItem(): NetworkElement.Line {
    return NetworkElement.Line(
        _id = id,
        type = "LINE",
        name = lineName,
        color = operatorId
    )
}

fun NetworkChange.Place.toInstantModel(): Place {
    val model = Place()
    model.id = id
    model.type = type
    model.name = name
    model.lat = lat
    model.lon = lon
    model.hasChanged = hasChanged.toInt()
    // The old values stay in id, name, lat and lon. The change's newid goes to extid, and its new
    // name and coordinates go to the new* fields.
    model.extid = newid
    model.newName = newname
    // Precondition: newlat and newlon must be set on the change, or the !! throws a
    // NullPointerException.
    model.newLat = newlat!!
    model.newLon = newlon!!
    return model
}

fun Place.toFavoriteItem(): NetworkElement.Place {
    return NetworkElement.Place(
        _id = this.id,
        type = this.type,
        name = this.name,
        lat = this.lat,
        lon = this.lon
    )
}
