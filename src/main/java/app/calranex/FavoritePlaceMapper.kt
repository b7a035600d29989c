/*
 * Converts a schedule place into a star-marked favorite request object that carries its label,
 * identifier, type and an address built from the place's city, postcode, coordinates and name.
 */
package app.calranex

import favorites.request.PlaceMapper
import app.transit3.PlaceAddress
import app.transit3.Place.PlaceType
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import transit.schedule.Place

fun Place.toFavoritePlace(favoriteName: String?): PlaceMapper {
    val favorite = PlaceMapper()
    favorite.favoriteType = FavoritePlace.Picto.STAR
    // A null or empty favorite name falls back to the place's own name.
    favorite.label = if (favoriteName.isNullOrEmpty()) name else favoriteName
    favorite.id = id
    // Throws if the place has no type, or if its type string matches no PlaceType constant.
    favorite.type = PlaceType.valueOf(type!!)
    val placeAddress = PlaceAddress()
    placeAddress.city = city
    placeAddress.postCode = zipCode
    placeAddress.lat = latLng.latitude
    placeAddress.lon = latLng.longitude
    placeAddress.name = name
    favorite.address = placeAddress
    return favorite
}
