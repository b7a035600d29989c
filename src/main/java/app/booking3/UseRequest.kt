/*
 * Gson request body for using a booking. Every field is optional and defaults to null, and
 * paymentMeansId is sent under the "soldeNixId" key.
 */
package app.booking3

import com.google.gson.annotations.SerializedName

data class UseRequest(
    @SerializedName("provider") private val brandId: String? = null,
    @SerializedName("usageKey") private val usageKey: String? = null,
    @SerializedName("lat") private val lat: Double? = null,
    @SerializedName("lon") private val lon: Double? = null,
    @SerializedName("sourceOfPayment") private val sop: String? = null,
    @SerializedName("soldeNixId") private val paymentMeansId: Int? = null
) {

    /**
     * Labels use the property names, not the JSON keys; for example, sop is printed for
     * "sourceOfPayment".
     */
    override fun toString(): String =
        "UseRequest(brandId=$brandId, usageKey=$usageKey, lat=$lat, lon=$lon, sop=$sop, paymentMeansId=$paymentMeansId)"
}
