/*
 * Gson charges payload where every field is nullable and defaults to null, so an absent JSON key
 * leaves its field null.
 */
package charges

import com.google.gson.annotations.SerializedName

data class ChargesResponse(
    @SerializedName("journeysNumber")
    val journeysNumber: Int? = null,
    @SerializedName("journeyTotalAmount")
    val journeyTotalAmount: Int? = null,
    @SerializedName("cappingTotalAmount")
    val cappingTotalAmount: Int? = null,
    @SerializedName("totalAmount")
    val totalAmount: Int? = null
)
