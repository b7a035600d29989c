package app.transit4

import com.google.gson.annotations.SerializedName

/** Horaires pour la liste des stations partageant un même pointname, regroupées par ligne et direction */
data class WsSchedulesModeGroupedPointResponse(
    /** horaires, indexés par ligne */
    @SerializedName("schedulesByLine") val schedulesByLine: Map<String, WsSchedulesResponse> = mapOf(),
    @SerializedName("nextRefresh") val nextRefresh: Int? = null,
)
