package app.transit4

import app.transit.LineResponse2
import n00.c_2

/**
 * Both properties default to null, so callers must check each before use.
 */
data class WsSchedulesDirectResponse(
	@c_2("line")
	val line: LineResponse2? = null,
	@c_2("time")
	val time: TimeResponse? = null,
)
