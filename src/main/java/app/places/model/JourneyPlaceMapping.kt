package app.places.model

import com.calberio.model.core.data.network.AppNetwork
import places.Place
import places.Place.PlaceType

/**
 * A journey's place as a search place, under the same id: the reverse of model.fromSearchPlace
 * (its city as the address, its street, postal code, position and label; its type names the kind,
 * ADDRESS when it names none). The journey place names no brand, so no operator of [brands] is
 * set on it.
 */
fun transit.schedule.Place.toPlace(brands: Map<String, AppNetwork.Operator>): Place {
    val placeType = PlaceType.fromString(type) ?: PlaceType.ADDRESS
    return Place(
        id = id,
        type = placeType.name,
        name = name ?: label.orEmpty(),
        address = city,
        locality = zipCode,
        coord = latLng,
        placeType = placeType,
        label = label,
        street = address,
    )
}
