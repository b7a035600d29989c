package app.transit4

import com.google.gson.annotations.SerializedName

/**
 * times is nullable despite its emptyList() default. isTerminus is the only non-null property and
 * defaults to false.
 */
data class WsSchedulesDirectionResponse(
	@SerializedName("direction")
	val direction: WsDirectionResponse? = null,
	@SerializedName("times")
	val times: List<TimeResponse>? = emptyList(),
	@SerializedName("crowdSourcingReport")
	val crowdsourcingReport: WsSchedulesCrowdsourcingReportResponse? = null,
	@SerializedName("isTerminus")
	val isTerminus: Boolean = false,
)

/** The schedules API's name for one direction of a line with its times. */
typealias ScheduleDirectionResponse = WsSchedulesDirectionResponse

/** The schedules API's name for one departure time. */
typealias TimeResponse = transit.WsSchedulesTimeResponse
