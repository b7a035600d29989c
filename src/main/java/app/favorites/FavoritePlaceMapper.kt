package app.favorites

import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import maps.LatLng2
import transit.schedule.Place

fun FavoritePlace.toFavoriteItem(): Place = with (this) {
    val name = label
    val addressName = data?.address?.name
    val cityName = city ?: data?.address?.city
    val skipAddressName = name == addressName
    // Home and work use the address as their name. Other places read "name - address" unless the
    // name already equals the address or there is no address.
    val (category, placeName) = when (picto) {
        FavoritePlace.Picto.HOME -> Place.Category.FAV_HOME to addressName
        FavoritePlace.Picto.WORK -> Place.Category.FAV_WORK to addressName
        else -> Place.Category.FAV to when {
            addressName == null -> name
            skipAddressName -> addressName!!
            else -> "${name} - ${addressName}"
        }
    }
    // Plain favorites named after their address drop it here to avoid repeating it.
    val placeDescription = listOfNotNull(
        if (skipAddressName && category == Place.Category.FAV) null else addressName,
        cityName
    ).joinToString(" ")

    Place(
        name = placeName,
        address = addressName,
        city = cityName,
        description = placeDescription,
        type = type?.name,
        latLng = LatLng2(data?.lat ?: 0.0, data?.lon ?: 0.0),
        id = id ?: favoriteId,
        category = category
    )
}
