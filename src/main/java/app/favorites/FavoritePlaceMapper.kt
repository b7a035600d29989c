package app.favorites

import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import favoritemodel.FavoriteEntry
import maps.LatLng2
import transit.schedule.Place

fun FavoriteEntry<Any>.toFavoriteItem(): Place = with (this) {
    val skipAddressName = name == addressName
    // Home and work use the address as their name. Other places read "name - address" unless the
    // name already equals the address.
    val (category, placeName) = when (placeType) {
        FavoritePlace.Type.HOME -> Place.Category.FAV_HOME to addressName
        FavoritePlace.Type.WORK -> Place.Category.FAV_WORK to addressName
        else -> Place.Category.FAV to when {
            skipAddressName -> addressName!!
            else -> "${name} - ${addressName}"
        }
    }
    // Plain favorites named after their address drop it here to avoid repeating it.
    val placeDescription = listOfNotNull(
        if (skipAddressName && category == Place.Category.FAV) null else addressName,
        street, city
    ).joinToString(" ")

    Place(
        name = placeName,
        description = placeDescription,
        type = type.name,
        latLng = LatLng2(position.latitude, position.longitude),
        id = id,
        category = category
    )
}
