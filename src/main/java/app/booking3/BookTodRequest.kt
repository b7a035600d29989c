/*
 * Request body pairing a provider with an untyped list of bookings.
 */
package app.booking3

import com.google.gson.annotations.SerializedName

data class BookTodRequest(
    @SerializedName("provider") val provider: String,
    @SerializedName("bookings") val bookings: List<Any>,
)
