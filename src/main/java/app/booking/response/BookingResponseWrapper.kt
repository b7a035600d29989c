/*
 * Wraps the booking list that Gson reads from the "bookings" key.
 */
package app.booking.response

import com.google.gson.annotations.SerializedName

data class BookingResponseWrapper(
    @SerializedName("bookings")
    val bookings: List<BookingResponse> = emptyList()
)
