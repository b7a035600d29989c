/*
 * Gson model of the departures response, with each field read from the JSON key of the same name.
 * The lists default to empty and the other fields to null, but an explicit JSON null still yields
 * a null list, which toDepartures guards with orEmpty and safe calls.
 */
package transit.departures

import app.transit.DisruptionResponse
import app.transit4.WsSchedulesStopArea
import com.google.gson.annotations.SerializedName

data class PellaBexResponse(
    @SerializedName("timestamp")
    val timestamp: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("path")
    val path: PellaBexWalkToPathResponse? = null,
    @SerializedName("disruptions")
    val disruptions: List<DisruptionResponse>? = listOf(),
    @SerializedName("stopAreas")
    val stopAreas: List<WsSchedulesStopArea>? = listOf(),
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("nextRefresh")
    val nextRefresh: Int? = null,
)
