package app.mobility

import app.line3.TransportMode

/** A place of the ticketing topology where a line can be boarded, with the ids of the places that hold it. */
data class MobilityPlace(
    val mobilityPlaceId: String,
    val mobilityPlaceParentIds: List<String>,
    val mobilityPlaceLabel: String,
    val placeType: PlaceType,
    val transportMode: TransportMode,
)
