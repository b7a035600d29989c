package app.transit4

import com.google.gson.annotations.SerializedName

/**
 * The JSON key crowdSourcingReport maps here. Display and report stay null when absent, and times
 * defaults to empty.
 */
data class WsScheduleDestinationDisplayResponse(
    @SerializedName("display")
    val display: String? = null,
    @SerializedName("times")
    val times: List<ScheduleTimeResponse> = emptyList(),
    @SerializedName("crowdSourcingReport")
    val crowdsourcingReport: WsSchedulesCrowdsourcingReportResponse? = null
)
