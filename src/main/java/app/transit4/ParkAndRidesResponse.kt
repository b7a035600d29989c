/*
 * Wraps the parkAndRides JSON array, which defaults to an empty list.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class ParkAndRidesResponse(
    @SerializedName("parkAndRides")
    val parkAndRides: List<ParkAndRideResponse> = emptyList(),
)
