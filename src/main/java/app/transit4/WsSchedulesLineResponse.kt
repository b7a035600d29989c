/*
 * Gson model of one line's schedule payload, holding line details, times, directions, departures,
 * destination displays and an error text.
 */
package app.transit4

import app.transit.LineResponse2
import com.google.gson.annotations.SerializedName
import transit.WsSchedulesTimeResponse

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves absent
 * keys at these defaults.
 */
data class WsSchedulesLineResponse(
    @SerializedName("line")
    val line: LineResponse2? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("types")
    val types: List<String> = emptyList(),

    @SerializedName("times")
    val times: List<WsSchedulesTimeResponse> = emptyList(),

    @SerializedName("directions")
    val directions: List<ScheduleDirectionResponse> = emptyList(),

    @SerializedName("directs")
    val directs: List<SchedulesDirectResponse> = emptyList(),

    @SerializedName("destinations")
    val destinations: List<Any> = emptyList(),

    @SerializedName("departures")
    val departures: List<WsSchedulesLineTimeResponse> = emptyList(),

    @SerializedName("displays")
    val displays: List<WsScheduleDestinationDisplayResponse> = emptyList(),

    @SerializedName("error")
    val error: String? = null
) {
    /**
     * An empty companion that companion extension functions can attach to.
     */
    companion object {}
}
