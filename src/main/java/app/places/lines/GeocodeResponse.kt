/*
 * Gson model of one geocoding result; every field is nullable and defaults to null, so toGeocode
 * must check the required ones.
 */
package app.places.lines

import com.google.gson.annotations.SerializedName

data class GeocodeResponse(

    @SerializedName("city")
    val city: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("isValidAddressForRideHailing")
    val isValidAddressForRideHailing: Boolean? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("lon")
    val lon: Double? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("postCode")
    val postCode: String? = null

)
