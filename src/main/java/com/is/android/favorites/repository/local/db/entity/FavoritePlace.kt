package com.`is`.android.favorites.repository.local.db.entity

import app.transit3.Place
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import java.util.UUID

/**
 * A favourite place as stored in the `places` table (columns type, picto, linkedPoiId,
 * linkedPoiSubCategory, canBeDeleted, favoriteId, localId, label, order, data). favoriteId is the
 * key; data holds the place itself as JSON. The other fields are not stored.
 */
open class FavoritePlace : IFavoritePlace<Place> {
    override var id: String? = null
    override var favoriteId: String = ""
    var localId: String = UUID.randomUUID().toString()
    override var label: String? = null
    override var order: Int = 0
    var type: Place.PlaceType? = null
    var picto: Picto = Picto.STAR
    var icon: Icon = Icon.STAR
    var linkedPoiId: String? = null
    var linkedPoiSubCategory: String? = null
    var canBeDeleted: Boolean = true
    override var data: Place? = null
    var city: String? = null
    var code: String? = null
    var name: String? = null
    var description: String? = null

    /** The picture the server sends for the favourite. */
    enum class Picto { HOME, WORK, POIJO, STAR }

    /** The icon shown for the favourite; an unknown stored value reads as STAR. */
    enum class Icon { HOME, WORK, POIJO, STAR }

    /** The kind the user picks for a favourite address. */
    enum class Mode {
        HOME, WORK, STAR;

        companion object {
            fun fromValue(value: String?): Mode? = entries.firstOrNull { it.name == value }
        }
    }

    override fun equals(other: Any?): Boolean =
        other is FavoritePlace && other.favoriteId == favoriteId && other.localId == localId &&
            other.label == label && other.order == order && other.type == type && other.picto == picto &&
            other.linkedPoiId == linkedPoiId && other.linkedPoiSubCategory == linkedPoiSubCategory &&
            other.canBeDeleted == canBeDeleted && other.data == data

    override fun hashCode(): Int = favoriteId.hashCode()

    override fun toString(): String =
        "FavoritePlace(favoriteId=$favoriteId, label=$label, order=$order, type=$type, picto=$picto)"
}
