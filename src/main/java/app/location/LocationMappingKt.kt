package app.location

import android.location.Location
import geo.GeoLocation
import geo.GeoLocationFactory
import maps.LatLng2

internal fun GeoLocation.toLatLng(): LatLng2 {
    // Only latitude and longitude are carried over; any other data in the GeoLocation is dropped.
    return LatLng2(latitude = this.latitude, longitude = this.longitude)
}

internal fun LatLng2.toLocation(): GeoLocation {
    // Only the coordinates are set; time, accuracy and the other fields keep the defaults of a new
    // Location.
    val componentWearLocation = Location("DEFAULT")
    componentWearLocation.latitude = latitude
    componentWearLocation.longitude = longitude
    return GeoLocationFactory.fromLocation(componentWearLocation)
}
