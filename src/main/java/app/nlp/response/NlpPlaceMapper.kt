/*
 * Builds an NlpPlace from a place response; a null id, name, coordinate or type throws, and the
 * last constructor argument is always null.
 */
package app.nlp.response

import app.nlp.NlpPlace
import pelnedex.data.ItineraryMappers

fun NlpPlaceResponse.toPlace(): NlpPlace {
    return NlpPlace(
        placeId = id!!,
        placeName = name!!,
        latitude = latitude!!,
        longitude = longitude!!,

        type = type?.let { ItineraryMappers.parsePlaceType(it) }!!,
        inseeCode = inseeCode,
        city = city,
        postalCode = postalCode,
        null
    )
}
