/*
 * Gson model of one zone: display styling, its GeoJSON geometry kept as a raw string, actions,
 * booking details, and meeting and drop-off stop points. Scalar fields default to null and lists
 * to empty. toZoneModel in ZoneMapper turns it into a TodZone and throws when id, lname or
 * zoneColor is null.
 */
package app.tod

import app.action.ActionResponse
import app.transit.StopPointResponse
import com.google.gson.annotations.SerializedName

/**
The following data class models the structure of a TOD zone response obtained from an API.
Each property represents a specific piece of data in the zone response object.
 */
data class TodZoneResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("operatorId")
    val operatorId: String? = null,
    @SerializedName("geometries")
    val geometries: String? = null,
    @SerializedName("zoneColor")
    val zoneColor: String? = null,
    @SerializedName("opacity")
    val opacity: Float? = null,
    @SerializedName("textColor")
    val textColor: String? = null,
    @SerializedName("actions")
    val actions: List<ActionResponse> = emptyList(),
    @SerializedName("booking")
    val bookingInfo: BookingInfo? = null,
    @SerializedName("feederStopPoints")
    val feederStopPoints: List<Any> = emptyList(),
    @SerializedName("sname")
    val sSame: String? = null,
    @SerializedName("lname")
    val lName: String? = null,
    @SerializedName("meetingPoints")
    val meetingPoints: List<StopPointResponse> = emptyList(),
    @SerializedName("dropOffPoints")
    val dropOffPoints: List<StopPointResponse> = emptyList(),
) {
    /**
     * Lists every property under its Kotlin name rather than its JSON key, so the sname value
     * appears as sSame and booking appears as bookingInfo.
     */
    override fun toString(): String {
        // The geometries string is printed in full here, so the output can be long for detailed
        // zones.
        return "TodZoneResponse(id=$id, " +
                "operatorId=$operatorId, " +
                "geometries=$geometries, " +
                "zoneColor=$zoneColor, " +
                "opacity=$opacity, " +
                "textColor=$textColor, " +
                "actions=$actions, " +
                "bookingInfo=$bookingInfo, " +
                "feederStopPoints=$feederStopPoints, " +
                "sSame=$sSame, " +
                "lName=$lName, " +
                "meetingPoints=$meetingPoints, " +
                "dropOffPoints=$dropOffPoints)"
    }
    /**
     * TOD information for a zone
     */
    data class BookingInfo(
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("phoneNumber")
        val phoneNumber: String? = null,
        @SerializedName("message")
        val message: String? = null,
        @SerializedName("duration")
        val duration: Int? = null,
    )
}
