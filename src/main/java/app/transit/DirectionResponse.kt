/*
 * Gson shape of one route direction, read by toRouteDirection. Lists default to empty and the
 * other fields to null or false.
 */
package app.transit

import app.transit4.WsSchedulesCrowdsourcingReportResponse
import com.google.gson.annotations.SerializedName

/**
 * The direction string must equal a Direction.DirectionType constant name for the mapping to
 * succeed.
 */
data class DirectionResponse(
    @SerializedName("direction") val direction: String? = null,
    @SerializedName("display") val display: String? = null,
    @SerializedName("shapes") val shapes: List<String> = emptyList(),
    @SerializedName("stopPoints") val stopPoints: List<StopPointResponse> = emptyList(),
    @SerializedName("crowdSourcingReport") val crowdsourcingReport: WsSchedulesCrowdsourcingReportResponse? = null,
    @SerializedName("isTerminus") val isTerminus: Boolean = false
)
