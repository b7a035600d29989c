/*
 * Builds local database entities for favorite lines, places and schedules, plus a string key for
 * addresses. Lines copy their item through a Gson round trip, places get a Place built from their
 * address, and schedules get a ScheduleData and a composite key. An explicit order argument always
 * takes priority over the source's own order.
 */
package app.favorites.repository

import android.location.Address
import app.favorites.model.FavoriteItem
import favorites.request.LineSyncItem
import favorites.request.PlaceMapper
import model.ScheduleData
import app.transit3.Place
import app.transit3.Place.PlaceType
import app.transit3.StopArea
import app.transit3.TransportLine
import com.google.gson.GsonBuilder
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule

private val GSON = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ").create()

fun Address.toFavoriteKey(): String {
    // Latitude 48.85 and longitude 2.35 give "ADDRESS|48.85,2.35".
    return "ADDRESS|${getLatitude()},${getLongitude()}"
}

fun LineSyncItem<*>.toFavoriteLine(
    order: Int? = null,
    favoriteId: String? = null
): FavoriteLine {
    val favoriteLine = FavoriteLine()
    // Serializing item and parsing it back turns whatever type it holds into a TransportLine,
    // using matching JSON fields.
    favoriteLine.data = GSON.fromJson(GSON.toJson(item), TransportLine::class.java)
    // The explicit order comes first, then the item's order, then 0, so an item with order 3 and
    // no argument yields 3.
    favoriteLine.order = order ?: this.order ?: 0
    favoriteLine.direction = favoriteDirection
    // Without a favoriteId the line's own id is used, and data must be non-null or the !! throws.
    favoriteLine.favoriteId = favoriteId ?: favoriteLine.data!!.id
    return favoriteLine
}

fun PlaceMapper.toFavoritePlace(favoriteId: String, order: Int? = null): FavoritePlace {
    val favoritePlace = FavoritePlace()
    val p = Place()
    // A place without an address throws a NullPointerException here.
    val address = address!!
    p.address = address
    p.type = type
    p.setLat(address.lat.toDouble())
    p.setLon(address.lon.toDouble())

    // Only these four stop types, in both spellings, get a StopArea that carries the address
    // coordinates and modes.
    if (listOf(
            PlaceType.STOP_AREA,
            PlaceType.STOPAREA,
            PlaceType.STOPPOINT,
            PlaceType.STOP_POINT
        ).contains(type)
    ) {
        val stopArea = StopArea()
        stopArea.lat = address.lat.toDouble()
        stopArea.lon = address.lon.toDouble()
        stopArea.modes = address.modes
        p.stopArea = stopArea
    }

    favoritePlace.data = p
    favoritePlace.label = label
    favoritePlace.favoriteId = favoriteId
    favoritePlace.type = type
    favoritePlace.picto = favoriteType ?: FavoritePlace.Picto.STAR
    favoritePlace.city = address.city
    favoritePlace.order = order ?: this.order ?: 0
    favoritePlace.name = address.name
    favoritePlace.linkedPoiId = extId
    favoritePlace.linkedPoiSubCategory = subType

    return favoritePlace
}

fun FavoriteItem<*>.toFavoriteSchedule(order: Int?): FavoriteSchedule {
    val favoriteSchedule = FavoriteSchedule()
    val item = this
    val data = ScheduleData().apply {
        line = item.line
        stopArea = item.stopArea
        stopPoint = item.stopPoint
        fromStopArea = item.fromStopArea
        toStopArea = item.toStopArea
        direction = item.direction
    }
    favoriteSchedule.setData(data)
    favoriteSchedule.setId(id)
    favoriteSchedule.setFavoriteType(favoriteType)

    val direction = data.direction?.name

    // Missing ids print as "null", e.g. "L1:null:null:null:S1:north".
    val key = "${data.line?.id}:${data.fromStopArea?.id}:${data.toStopArea?.id}:${data.stopPoint?.id}:${data.stopArea?.id}:$direction"
    favoriteSchedule.setFavoriteId(key)
    favoriteSchedule.setLabel(label)
    // There is no fallback to 0 here: the argument is used first, then the item's order exactly as
    // it is.
    favoriteSchedule.setOrder(order ?: this.order)

    return favoriteSchedule
}
