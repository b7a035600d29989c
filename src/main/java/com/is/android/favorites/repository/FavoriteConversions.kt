/*
 * Builds local favorite entities from remote requests and schedule domain objects. Places are
 * copied field by field. Lines and schedules are converted by serialising the source to JSON and
 * parsing it back into the domain type with one shared Gson instance. Each function lets the
 * caller's order override the source's order. Schedules also get a composite favoriteId built from
 * the ids of the objects they refer to.
 */
package com.`is`.android.favorites.repository

import com.google.gson.GsonBuilder
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.domain.ISStopArea
import com.`is`.android.favorites.domain.schedule.ISSchedule
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule

/**
 * Shared by the line and schedule round-trips, so any date fields are written and read back with
 * this same pattern.
 */
private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ").create()

/**
 * The stop area is built only for the four stop types. The caller's favoriteId is stored as given.
 */
fun com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest.toFavoritePlace(favoriteId: String, order: Int? = null): FavoritePlace {
    return FavoritePlace().also {
        it.data = ISPlace().apply {
            address = this@toFavoritePlace.address
            type = this@toFavoritePlace.type
            // address.lat and address.lon must be non-null here, because the !! throws otherwise.
            lat = address.lat!!
            lon = address.lon!!
            // Both spellings of the stop-area and stop-point types get a nested ISStopArea
            // carrying the same coordinates and the address modes.
            if (ISPlace.Type.STOP_AREA == type || ISPlace.Type.STOPAREA == type || ISPlace.Type.STOPPOINT == type || ISPlace.Type.STOP_POINT == type) {
                stopArea = ISStopArea().apply {
                    lat = address.lat!!
                    lon = address.lon!!
                    modes = this@toFavoritePlace.address.modes
                }
            }
        }
        it.id = this@toFavoritePlace.id
        it.favoriteId = favoriteId
        it.type = this@toFavoritePlace.type
        it.picto = this@toFavoritePlace.picto
        // A non-null order argument wins. Passing null keeps the request's own order.
        it.order = order ?: this@toFavoritePlace.order
        it.label = this@toFavoritePlace.label
        it.linkedPoiId = this@toFavoritePlace.linkedPoiId
        it.linkedPoiSubCategory = this@toFavoritePlace.linkedPoiSubcategory
    }
}

fun com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest<*>.toFavoriteLine(order: Int? = null, favoriteId: String? = null): FavoriteLine {
    return FavoriteLine().also {
        // The JSON round-trip maps the request's data onto ISLine by matching field names, and
        // Gson ignores JSON fields ISLine does not declare.
        it.data = gson.fromJson(gson.toJson(this@toFavoriteLine.data), ISLine::class.java)
        it.order = order ?: this@toFavoriteLine.order
        it.id =  this@toFavoriteLine.id
        // falls back to the line's own id
        it.favoriteId = favoriteId ?: it.data.id
    }
}

fun com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule<*>.toFavoriteSchedule(order: Int? = null): FavoriteSchedule {
    return FavoriteSchedule().also{ schedule->
        schedule.data = gson.fromJson(gson.toJson(this), ISSchedule::class.java)
        schedule.id =  this@toFavoriteSchedule.id
        // The direction's name is used only when both direction and its name are non-null, and
        // destinationName is used otherwise.
        val name = schedule.data.direction?.let { it.name ?: schedule.data.destinationName } ?: schedule.data.destinationName
        // The six parts are joined with ':' and a missing part prints as "null". For example, line
        // "L1", stopArea "S1", the other ids absent and name "Centre" give
        // "L1:S1:null:null:null:Centre".
        schedule.favoriteId = "${schedule.data.line?.id}:${schedule.data.stopArea?.id}:${schedule.data.fromStopArea?.id}:${schedule.data.toStopArea?.id}:${schedule.data.stopPoint?.id}:${name}"
        schedule.favoriteType = this@toFavoriteSchedule.favoriteType
        schedule.order = order ?: this@toFavoriteSchedule.order
        schedule.label = this@toFavoriteSchedule.label

    }
}
