/*
 * Converts between the transit Place model and com.calberio.instantbase.model.Place both ways,
 * with toPoi wrapping the outgoing result in a Poi. toPlace copies id, type name and address
 * fields, then lets a linked geo item overwrite them; fromPlace maps the type string to a
 * PlaceType and copies id, name and coordinates.
 */
package app.transit3

import logging.Logger2

object PlaceMapper {
    fun toPlace(isPlace: Place): com.calberio.instantbase.model.Place {
        val place = com.calberio.instantbase.model.Place()

        place.id = isPlace.id
        place.setTypeLabel(isPlace.type.name)

        if (null != isPlace.address) {
            place.city = isPlace.address!!.city
            place.name = isPlace.address!!.name
            val lat = isPlace.address!!.lat
            val lon = isPlace.address!!.lon
            // Coordinates are copied only as a pair, so an address with just one of them leaves
            // the target's coordinates as constructed.
            if (lat != null && lon != null) {
                place.latitude = lat
                place.longitude = lon
            }
        }

        // Each later check overwrites the earlier one, so when several are set the winner is park,
        // then rideSharingPark, parkAndRide, companyPlace, stopArea.
        var geoItem: GeoItem? = null

        if (isPlace.stopArea != null) {
            geoItem = isPlace.stopArea
        }

        if (isPlace.companyPlace != null) {
            geoItem = isPlace.companyPlace
        }

        if (isPlace.parkAndRide != null) {
            geoItem = isPlace.parkAndRide
        }

        if (isPlace.rideSharingPark != null) {
            geoItem = isPlace.rideSharingPark
        }

        if (isPlace.park != null) {
            geoItem = isPlace.park
        }

        // The geo item replaces the address city, name and coordinates and also the id copied from
        // isPlace.
        if (geoItem != null) {
            place.city = geoItem.city
            place.name = geoItem.name
            place.latitude = geoItem.lat
            place.longitude = geoItem.lon
            place.id = geoItem.id
        }


        return place
    }

    fun toPoi(isPlace: Place): com.calberio.instantbase.model.poi.Poi = com.calberio.instantbase.model.poi.Poi(PlaceMapper.toPlace(isPlace))

    fun fromPlace(place: com.calberio.instantbase.model.Place): Place {
        val isPlace = Place()
        // A null type and 'ADDRESS' both give ADDRESS; 'STOPAREA' needs its own branch because the
        // constant is STOP_AREA.
        if (place.type == null) {
            isPlace.type = Place.PlaceType.ADDRESS
        } else if (place.type == "ADDRESS") {
            isPlace.type = Place.PlaceType.ADDRESS
        } else if (place.type == "STOPAREA") {
            isPlace.type = Place.PlaceType.STOP_AREA
        } else {
            try {
                isPlace.type = Place.PlaceType.valueOf(place.type)
            } catch (e: Exception) {
                // A string matching no constant is logged and mapped to ADDRESS instead of
                // propagating the exception.
                Logger2.error(e, "Unknown place type: ${place.type}")
                isPlace.type = Place.PlaceType.ADDRESS
            }

        }
        isPlace.id = place.id
        isPlace.setLabel(place.name)
        isPlace.lat = place.latitude
        isPlace.lon = place.longitude

        return isPlace
    }
}
