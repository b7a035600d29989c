package app.calranex

import app.favorites.PlaceMapper
import app.transit3.PlaceAddress
import app.transit3.TransitPlace.PlaceType
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import transit.schedule.Place

fun Place.toFavoritePlace(favoriteName: String?): PlaceMapper {
    val favorite = PlaceMapper()
    favorite.favoriteTypes = FavoritePlace.FavoriteType.STAR
    // A null or empty favoriteName falls back to the place's own name.
    favorite.name = if (favoriteName.isNullOrEmpty()) name else favoriteName
    favorite.uid = id
    // valueOf throws IllegalArgumentException if type does not exactly match a PlaceType constant.
    favorite.type = PlaceType.valueOf(type)
    val placeAddress = PlaceAddress()
    placeAddress.city = city
    placeAddress.postCode = postCode
    placeAddress.latitude = location.lat
    placeAddress.longitude = location.lon
    placeAddress.name = name
    favorite.placeAddress = placeAddress
    return favorite
}
