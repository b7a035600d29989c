package place

import com.calberio.instantbase.model.Place

/**
 * Copies the values of [newPlace] into this place, keeping the current ones where [newPlace] has none.
 * Returns null when [newPlace] is not valid.
 */
fun Place.copyFrom(newPlace: Place): Place? {
    // An invalid newPlace leaves this place unchanged.
    if (!newPlace.isValid) {
        return null
    }
    name = newPlace.name ?: currentName
    // The display name is currentName and the subtitle joined by "|".
    displayName = if (newPlace.subtitle.isNullOrEmpty()) {
        displayName
    } else {
        currentName + "|" + newPlace.subtitle
    }
    address = newPlace.address ?: currentAddress
    // A coordinate of exactly 0.0 counts as missing, so the current value is kept.
    latitude = if (newPlace.latitude == 0.0) currentLatitude else newPlace.latitude
    longitude = if (newPlace.longitude == 0.0) currentLongitude else newPlace.longitude
    city = newPlace.city ?: currentCity
    country = newPlace.country ?: country
    return this
}
