/*
 * Gson model of a booked vehicle's details, which toVehicle turns into a Booking.Vehicle.
 */
package app.booking.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a missing JSON key leaves it null. The location
 * reuses the booking location type, and toVehicle keeps it only when both coordinates exist. The
 * private autonomy field is never read by the mapper.
 */
data class BookingVehicleResponse(
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("engineType")
    val engineType: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("model")
    val model: String? = null,
    @SerializedName("brand")
    val brand: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("plate")
    val plate: String? = null,
    @SerializedName("location")
    val location: BookingResponse.BookingLocationResponse? = null,
    @SerializedName("photo")
    val photo: String? = null,
    @SerializedName("seats")
    val seats: Int? = null,
    @SerializedName("autonomy")
    private val autonomy: Int? = null,
    @SerializedName("childSeat")
    val childSeat: Boolean? = null,
    @SerializedName("utility")
    val utility: Boolean? = null,
    @SerializedName("gearboxType")
    val gearboxType: String? = null,
    @SerializedName("type")
    val type: String? = null
)
