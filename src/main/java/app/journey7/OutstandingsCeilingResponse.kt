package app.journey7

import com.google.gson.annotations.SerializedName

/**
 * One outstandings ceiling. Its begin timestamp picks the journey day, and amount and reason are
 * copied onto that journey.
 */
data class OutstandingsCeilingResponse(
    @SerializedName("beginDate") val beginDate: String? = null,
    @SerializedName("totalAmount") val totalAmount: Int? = null,
    @SerializedName("discountReason") val discountReason: String? = null,
)
