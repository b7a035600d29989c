package app.transit4

import app.transit.StopAreaResponse
import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable because Gson writes an explicit JSON null over the empty-list defaults.
 */
data class WsSchedulesStopArea(
    @SerializedName(value = "error") val error: String? = null,
    @SerializedName(value = "stopArea") val stopArea: StopAreaResponse? = null,
    @SerializedName(value = "toStopArea") val toStopArea: StopAreaResponse? = null,
    @SerializedName(value = "type") val type: String? = null,
    @SerializedName(value = "types") val types: List<String?>? = emptyList(),
    @SerializedName(value = "lines") val lines: List<WsSchedulesLineResponse>? = emptyList(),
    @SerializedName(value = "directs") val directs: List<SchedulesDirectResponse>? = emptyList(),
    @SerializedName(value = "departures") val departures: List<WsSchedulesLineTimeResponse>? = emptyList()
)
