/*
 * Gson model read by toElevatorMap, which passes timestamp to each kept stop area; a null
 * timestamp makes that mapping throw.
 */
package app.elevators.data

import com.google.gson.annotations.SerializedName
import java.util.Date

internal data class ElevatorsResponse(
    @SerializedName("stopAreasElevatorsInfos")
    val stopAreasElevatorsInfos: List<StopAreaElevatorResponse> = emptyList(),

    @SerializedName("state")
    val state: String? = null,

    @SerializedName("timestamp")
    val timestamp: Date? = null
)
