/*
 * Request body for booking along a line in one direction between two stop points, for a list of
 * pickup dates and a passenger count; every field is required.
 */
package app.booking3

import com.google.gson.annotations.SerializedName

data class BookVirtualTodRequest(
    @SerializedName("provider") val provider: String,
    @SerializedName("lineId") val lineId: String,
    @SerializedName("direction") val direction: String,
    @SerializedName("from") val from: StopPoint,
    @SerializedName("to") val to: StopPoint,   @SerializedName("pickupDates")
    val pickupDates: List<String>,
    @SerializedName("passengers") val passengers: Int,
) {
    /**
     * Stop point given by id, label and coordinates, none of them nullable.
     */
    data class StopPoint(
        @SerializedName("id") val id: String,
        @SerializedName("label") val label: String,
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double,
    )
}
