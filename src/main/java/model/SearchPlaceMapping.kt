package model

import transit.schedule.Place

/**
 * A place of the search history as a journey's place, under the same id: its name and label, its
 * street, city (the search place's address) and postal code (its locality), its position, and its
 * kind as the type.
 */
fun fromSearchPlace(place: places.Place): Place = Place(
    name = place.name,
    city = place.address,
    address = place.street,
    zipCode = place.locality,
    type = place.placeType.name,
    latLng = place.coord,
    id = place.id,
    label = place.label,
)
