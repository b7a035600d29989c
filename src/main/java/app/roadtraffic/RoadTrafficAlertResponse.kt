/*
 * Response body holding the user's road traffic alert elements, read from the
 * userRoadTrafficAlerts key.
 */
package app.roadtraffic

import com.google.gson.annotations.SerializedName

data class RoadTrafficAlertResponse(
    @SerializedName("userRoadTrafficAlerts") val userRoadTrafficAlerts: List<RoadTrafficAlertElementResponse> = emptyList(),
) {
}
