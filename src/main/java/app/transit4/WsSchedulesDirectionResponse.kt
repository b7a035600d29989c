package app.transit4

import n00.c_2
import app.util3.v_2

/**
 * times is nullable despite its v_2.n() default. isTerminus is the only non-null property and
 * defaults to false.
 */
data class WsSchedulesDirectionResponse(
	@c_2("direction")
	val direction: WsDirectionResponse? = null,
	@c_2("times")
	val times: List<TimeResponse>? = v_2.n(),
	@c_2("crowdSourcingReport")
	val crowdsourcingReport: WsSchedulesCrowdsourcingReportResponse? = null,
	@c_2("isTerminus")
	val isTerminus: Boolean = false,
)
