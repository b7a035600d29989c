package app.location

import android.location.Location
import maps.LatLng2

internal fun Location.toLatLng(): LatLng2 {
    // Only latitude and longitude are carried over; any other data in the Location is dropped.
    return LatLng2(latitude = this.latitude, longitude = this.longitude)
}

internal fun LatLng2.toLocation(): Location {
    // Only the coordinates are set; time, accuracy and the other fields keep the defaults of a new
    // Location.
    val componentWearLocation = Location("DEFAULT")
    componentWearLocation.latitude = latitude
    componentWearLocation.longitude = longitude
    return componentWearLocation
}
