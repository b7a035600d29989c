package app.places.lines

import n00.c_2

/**
 * All fields are nullable, so partial payloads still deserialize. toGeocode enforces the required
 * ones.
 */
data class GeocodeResponse(

    @c_2("city")
    val city: String? = null,
    @c_2("id")
    val id: String? = null,
    @c_2("isValidAddressForRideHailing")
    val isValidAddressForRideHailing: Boolean? = null,
    @c_2("lat")
    val lat: Double? = null,
    @c_2("lon")
    val lon: Double? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("postCode")
    val postCode: String? = null

)
