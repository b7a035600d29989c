/*
 * Models crowdsourcing data attached to a schedule destination display.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

/**
 * The JSON key congestion fills congestionRating. Every field is nullable and defaults to null.
 */
data class WsSchedulesCrowdsourcingReportResponse(
    @SerializedName("congestion")
    val congestionRating: Int? = null,
    @SerializedName("crowdSourced")
    val crowdsourced: Boolean? = null,
    @SerializedName("realtime")
    val realTime: Boolean? = null
)
