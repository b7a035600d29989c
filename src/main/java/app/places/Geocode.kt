package app.places

/** The place found at a position by reverse geocoding. */
data class Geocode(
    val id: String,
    val name: String,
    val lat: Double,
    val lon: Double,
    val isValidAddressForRideHailing: Boolean,
    val city: String?,
    val postCode: String?,
)
