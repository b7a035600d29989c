package app.transit4

import app.transit.LineResponse2
import com.google.gson.annotations.SerializedName

/**
 * Both properties default to null, so callers must check each before use.
 */
data class WsSchedulesDirectResponse(
	@SerializedName("line")
	val line: LineResponse2? = null,
	@SerializedName("time")
	val time: TimeResponse? = null,
)

/** The schedules API's name for a direct line's departure. */
typealias SchedulesDirectResponse = WsSchedulesDirectResponse
