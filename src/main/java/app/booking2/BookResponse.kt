/*
 * Gson-mapped booking reply; fields missing from the JSON keep their null defaults.
 */
package app.booking2

import com.google.gson.annotations.SerializedName

data class BookResponse(
    @SerializedName("bookingId")
    val bookingId: String? = null,

    @SerializedName("message")
    private val message:   String? = null
)
