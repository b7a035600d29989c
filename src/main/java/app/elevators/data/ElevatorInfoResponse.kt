/*
 * Gson model of one stop area's elevator data, read by toElevatorInfo; the JSON key behind
 * lastUpdate is the lowercase lastupdate.
 */
package app.elevators.data

import com.google.gson.annotations.SerializedName

internal data class ElevatorInfoResponse(
    @SerializedName("stopAreaId")
    val stopAreaId: String? = null,

    @SerializedName("stopAreaName")
    val stopAreaName: String? = null,

    @SerializedName("wheelchairBoarding")
    val wheelchairBoarding: String? = null,

    @SerializedName("lastupdate")
    val lastUpdate: String? = null,

    @SerializedName("elevators")
    val elevators: List<ElevatorResponse> = emptyList()
)
