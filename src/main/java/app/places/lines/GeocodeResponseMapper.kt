/*
 * Builds a Geocode, or logs and returns null when id, name, lat or lon is null; a null
 * ride-hailing flag becomes false.
 */
package app.places.lines

import app.places.Geocode
import logging.Logger2

fun GeocodeResponse.toGeocode(): Geocode? =
    runCatching {
        Geocode(
            id!!,
            name!!,
            lat!!,
            lon!!,
            isValidAddressForRideHailing ?: false,
            city,
            postCode
        )
    }.onFailure {
        Logger2.logError("GeocoderResponse", this, it)
    }.getOrNull()
