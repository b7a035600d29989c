/*
 * Converts a parsed place response into the domain MobilityPlace and maps the integer type and
 * mode codes.
 */
package app.mobility.place

import app.mobility.MobilityPlace
import app.transit7.toTransportMode

/**
 * Extension mapper pour convertir [MobilityPlaceResponse] vers [MobilityPlace]
 */
fun MobilityPlaceResponse.toMobilityPlace(): MobilityPlace {
    // Throws NullPointerException if the id or label is null; null parent ids become an empty
    // list.
    return MobilityPlace(
        mobilityPlaceId = mobilityPlaceId!!,
        mobilityPlaceParentIds = mobilityPlaceParentIds ?: emptyList(),
        mobilityPlaceLabel = mobilityPlaceLabel!!,
        placeType = hierarchicalTypePlace.toPlaceType(),
        transportMode = transportMode.toTransportMode(),
    )
}
