/*
 * Gson model for a schedules reply: disruptions, stop areas and a nextRefresh value.
 */
package app.transit4

import app.transit.DisruptionResponse
import com.google.gson.annotations.SerializedName

/**
 * Both lists are nullable, yet they default to empty when their key is absent.
 */
data class WsSchedulesResponse(
    @SerializedName("disruptions") val disruptions: List<DisruptionResponse>? = emptyList(),
    @SerializedName("stopAreas") val stopAreas: List<WsSchedulesStopArea>? = emptyList(),
    @SerializedName("nextRefresh") val nextRefresh: Int? = null
)
