/*
 * Translates NLP request values into journey-request and line transport types. It also converts
 * PlaceType to and from its wire string, and favorite categories to place icon categories. The
 * ItineraryMappers object wraps three of these extension functions as plain methods.
 */
package pelnedex.data

import app.extra.JourneyRequest
import app.nlp.FavoriteCategory
import app.nlp.NlpRequestLine
import app.nlp.NlpRequestStop
import app.nlp.PlaceType
import app.nlp.TransportMode
import transit.schedule.Place

/** Map EvictStop */
internal fun List<NlpRequestStop>.mapAddresses(): List<JourneyRequest.EvictStop> = map { address ->
    JourneyRequest.EvictStop(id = address.stopId)
}

/** Map EvictLine */
internal fun List<NlpRequestLine>.mapPointsOfInterest(): List<JourneyRequest.EvictLine> = map { poi ->
    JourneyRequest.EvictLine(id = poi.lineId, name = poi.lineName, mode = poi.mode)
}

/** Map TransportMode */
internal fun List<TransportMode>.mapTransportModes(): List<app.line3.TransportMode> = buildList {
    // One input mode can yield several output modes. TRAIN_RAPIDTRANSIT expands to four, and every
    // other mode maps to one. For example, [METRO, TRAIN_RAPIDTRANSIT] gives five entries. Input
    // order is kept and duplicates are not removed.
    for (mode in this@mapTransportModes) {
        when (mode) {
            TransportMode.TRAIN_RAPIDTRANSIT -> {
                add(app.line3.TransportMode.TRAIN_RAPIDTRANSIT)
                add(app.line3.TransportMode.RAPIDTRANSIT)
                add(app.line3.TransportMode.TRAIN)
                add(app.line3.TransportMode.RAILSHUTTLE)
            }
            TransportMode.METRO -> add(app.line3.TransportMode.METRO)
            TransportMode.TRAM -> add(app.line3.TransportMode.TRAMWAY)
            TransportMode.BUS -> add(app.line3.TransportMode.BUS)
        }
    }
}

internal fun PlaceType.getString(): String = when (this) {
    PlaceType.ADDRESS -> "ADDRESS"
    // The string has no underscore, so it differs from the enum name. getPlaceType below must use
    // the same spelling for the round trip to work.
    PlaceType.POINT_OF_INTEREST -> "POINTOFINTEREST"
}

/**
 * Matching is exact and case-sensitive, so any other string, such as "address", returns null.
 */
internal fun String.getPlaceType(): PlaceType? = when (this) {
    "ADDRESS" -> PlaceType.ADDRESS
    "POINTOFINTEREST" -> PlaceType.POINT_OF_INTEREST
    else -> null
}

internal fun FavoriteCategory?.getFavoriteIcon(): Place.Category? = when (this) {
    FavoriteCategory.HOME -> Place.Category.FAV_HOME
    FavoriteCategory.WORK -> Place.Category.FAV_WORK
    FavoriteCategory.GENERIC -> Place.Category.FAV
    // A missing category yields no icon.
    null -> null
}

/** The mappers above, for callers outside this file. */
internal object ItineraryMappers {
    fun parsePlaceType(value: String): PlaceType? = value.getPlaceType()

    fun placeTypeToString(type: PlaceType): String = type.getString()

    /**
     * The parameter is non-null, so one of the three enum branches always applies and the result
     * is never null here, although the return type allows it.
     */
    fun toFavoriteCategory(category: FavoriteCategory): Place.Category? = category.getFavoriteIcon()
}
