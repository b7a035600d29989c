package app.transit

import app.transit4.WsSchedulesCrowdsourcingReportResponse
import n00.c_2

/**
 * display and direction may be null here, yet toRouteDirection throws unless both are set.
 */
data class DirectionResponse(
    @c_2("direction") val direction: String? = null,
    @c_2("display") val display: String? = null,
    @c_2("shapes") val shapes: List<String> = emptyList(),
    @c_2("stopPoints") val stopPoints: List<StopPointResponse> = emptyList(),
    @c_2("crowdSourcingReport") val crowdsourcingReport: WsSchedulesCrowdsourcingReportResponse? = null,
    @c_2("isTerminus") val isTerminus: Boolean = false
)
