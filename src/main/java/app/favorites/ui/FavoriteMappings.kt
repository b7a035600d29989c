/*
 * Builds a star-type favorite mapper from a search place item, copying its identity fields and an
 * address made from its city, coordinates and postcode.
 */
package app.favorites.ui

import app.places.search.SearchItem
import app.transit3.Place
import app.transit3.PlaceAddress
import app.transit3.mapper.PlaceMapper
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

fun SearchItem.PlaceItem.toFavoritePlace(): PlaceMapper {
    val mapper = PlaceMapper()
    mapper.favoriteType = FavoritePlace.Type.STAR
    mapper.id = this.id
    mapper.label = this.label
    mapper.extId = this.extId
    // valueOf throws if type does not exactly match a PlaceType constant name.
    mapper.placeType = Place.PlaceType.valueOf(this.type)
    mapper.address = PlaceAddress().apply {
        this.city = this@toFavoritePlace.city
        this.lat = this@toFavoritePlace.coordinates.lat
        this.lon = this@toFavoritePlace.coordinates.lon
        // Falls back to the id when the item has no name.
        this.name = this@toFavoritePlace.name ?: this@toFavoritePlace.id
        this.postCode = this@toFavoritePlace.postCode
    }
    return mapper
}
