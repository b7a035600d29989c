package app.transit4

import com.google.gson.annotations.SerializedName

/**
 * Modèle réponse api mobile
 */

data class AddressResponse(
    @SerializedName("origin")
    val id: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("postCode")
    val postCode: String? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("lon")
    val lon: Double? = null,
    @SerializedName("modes")
    val modes: List<String> = emptyList(),
    @SerializedName("inseeCode")
    val inseeCode: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("distance")
    val distance: Int? = null
)
