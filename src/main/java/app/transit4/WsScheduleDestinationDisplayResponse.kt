/*
 * Models one destination display of a schedule response, with its times and an optional
 * crowdsourcing report.
 */
package app.transit4

import com.google.gson.annotations.SerializedName
import transit.WsSchedulesTimeResponse

/**
 * The JSON key crowdSourcingReport fills crowdsourcingReport, which stays null when absent.
 */
data class WsScheduleDestinationDisplayResponse(
    @SerializedName("display")
    val display: String? = null,
    @SerializedName("times")
    val times: List<WsSchedulesTimeResponse> = emptyList(),
    @SerializedName("crowdSourcingReport")
    val crowdsourcingReport: WsSchedulesCrowdsourcingReportResponse? = null
)
