/*
 * Carries a postal address in a Gson request body. With Gson's default settings, null fields are
 * left out of the JSON, but country always has a value.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

data class AddressRequest(
    @SerializedName("street") val street: String? = null,
    @SerializedName("complement") val complement: String? = null,
    @SerializedName("complement2") val complement2: String? = null,
    @SerializedName("complement3") val complement3: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("postalCode") val postalCode: String? = null,
    @SerializedName("country") val country: String = "FRANCE",
)
