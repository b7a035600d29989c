package app.places.search

import resultgroups.ResultGroup
import places.Place
import places.Place.PlaceType
import places.SearchItem
import places.toFavoriteKind
import logging.Logger2

private fun Place.formatAddress(): String {
    // A blank zip leaves the city bare. For example, "Paris" with "75001" becomes "Paris (75001)".
    // A place with no street (a stop area) is labelled with its city alone.
    val cityWithZip = if (locality.isNullOrBlank()) address else "$address ($locality)"
    return listOfNotNull(street, cityWithZip).joinToString(", ")
}

fun Place?.toPlaceItem(): SearchItem.PlaceItem? = try {

    // A null receiver throws here so the catch below logs it and returns null, like any other
    // conversion failure.
    val place = this ?: throw NullPointerException("Place could not be converted because it is null")

    // When the place has no label, the label is built from the street and city.
    SearchItem.PlaceItem(
        id = place.id,
        name = place.name,
        label = place.label ?: place.formatAddress(),
        city = place.address,
        zipCode = place.locality,
        position = place.coord,
        details = place.details,
        type = place.placeType,
        operator = place.network,
        favoriteKind = place.placeType.toFavoriteKind(),
        subtitle = place.subtitle,
        transportModes = place.modes,
        lines = place.lines,
        imageId = place.imageUrl,
        transportName = place.name,
        timezone = place.timezone,
        distance = place.distance
    )

} catch (exception: Exception) {
    Logger2.error(exception, "Response item could not be converted to Place")
    null
}

// Groups places into stops, IDFM services and other results, each preceded by its header.
fun List<Place>.toSearchItems(): List<SearchItem> {
    val result = mutableListOf<SearchItem>()
    // Filter order decides the group. A stop that is also IDFM stays in stops, so each place lands
    // in exactly one group.
    val stopAreas = filter { it.placeType == PlaceType.STOPAREA || it.placeType == PlaceType.STOPPLACE }
    val idfmServices = filter { it.isIdfmService && it !in stopAreas }
    val otherPlaces = filter { it !in stopAreas && it !in idfmServices }
    // These are converted before the header is added, so the OtherResults header appears only when
    // at least one item converts.
    val otherPlaceItems = otherPlaces.mapNotNull { place ->
        try {
            place.toPlaceItem()
        } catch (exception: Exception) {
            Logger2.warn(Place::class.simpleName ?: "Unknown", place, Exception(exception))
            null
        }
    }

    // Groups are emitted in a fixed order: stops, then IDFM services, then other results.
    if (stopAreas.isNotEmpty()) {
        result.add(SearchItem.Header(groupName = "Stops", id = ResultGroup.STOPS))
        result.addAll(stopAreas.mapNotNull { place ->
            try {
                place.toPlaceItem()
            } catch (exception: Exception) {
                Logger2.warn(Place::class.simpleName ?: "Unknown", place, Exception(exception))
                null
            }
        })
    }
    if (idfmServices.isNotEmpty()) {
        result.add(SearchItem.Header(groupName = "IdfmServices", id = ResultGroup.IDFM_SERVICES))
        result.addAll(idfmServices.mapNotNull { place ->
            try {
                place.toPlaceItem()
            } catch (exception: Exception) {
                Logger2.warn(Place::class.simpleName ?: "Unknown", place, Exception(exception))
                null
            }
        })
    }
    if (otherPlaceItems.isNotEmpty()) {
        result.add(SearchItem.Header(groupName = "OtherResults", id = ResultGroup.OTHER))
        result.addAll(otherPlaceItems)
    }
    return result.toList()
}

/**
 * A result row back as the search place it shows, under the same id: the reverse of toPlaceItem
 * (its city as the address, its zip code as the locality). Fails for a row with no position.
 */
fun SearchItem.PlaceItem.toPlace(): Place = Place(
    id = id,
    network = operator,
    type = type.name,
    name = name ?: label.orEmpty(),
    address = city,
    locality = zipCode,
    coord = requireNotNull(position) { "Place $id has no position" },
    placeType = type,
    modes = transportModes,
    lines = lines,
    distance = distance,
    label = label,
    details = details,
    subtitle = subtitle,
    imageUrl = imageId,
    timezone = timezone,
)
