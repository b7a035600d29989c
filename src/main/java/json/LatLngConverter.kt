package json

import maps.LatLng2

/**
 * Stores a position as "latitude,longitude" text and reads it back.
 */
object LatLngConverter {

    fun fromLatLng(latLng: LatLng2): String = "${latLng.latitude},${latLng.longitude}"

    fun toLatLng(value: String): LatLng2 {
        val (latitude, longitude) = value.split(',').map { it.trim().toDouble() }
        return LatLng2(latitude, longitude)
    }

    fun toDbString(latLng: LatLng2): String = fromLatLng(latLng)

    fun fromString(value: String): LatLng2 = toLatLng(value)
}
