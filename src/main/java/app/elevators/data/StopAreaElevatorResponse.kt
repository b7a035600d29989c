/*
 * Holds one stop area's identifiers, name and elevator list, mapped by Gson through the
 * SerializedName keys; every field has a default.
 */
package app.elevators.data

import com.google.gson.annotations.SerializedName

data class StopAreaElevatorResponse(
  @SerializedName("stopAreaId") val stopAreaId: String? = null,
  @SerializedName("stopAreaName") val stopAreaName: String? = null,
  @SerializedName("stopPointId") val stopPointId: String? = null,
  @SerializedName("elevators") val elevators: List<ElevatorResponse> = emptyList()
)
