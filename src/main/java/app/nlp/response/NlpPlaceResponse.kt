/*
 * A Gson model of a place whose fields all default to null; toPlace requires id, name, both
 * coordinates and type, while inseeCode, city and postalCode may stay null.
 */
package app.nlp.response

import com.google.gson.annotations.SerializedName

data class NlpPlaceResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("inseeCode") val inseeCode: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("postalCode") val postalCode: String? = null
) {
}
