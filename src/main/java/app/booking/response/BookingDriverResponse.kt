/*
 * Gson-mapped holder for a booking's driver, both fields nullable.
 */
package app.booking.response

import com.google.gson.annotations.SerializedName

data class BookingDriverResponse(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("name")
    val name: String? = null
)
