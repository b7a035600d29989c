/*
 * Gson root of the areas board. Areas refer to disruptions by id, while disruptions holds them in
 * full.
 */
package app.disruptions.model

import app.transit.DisruptionResponse
import com.google.gson.annotations.SerializedName

data class DisruptionsBoardAreasResponse(
	@field:SerializedName("areas")
	val areas: List<DisruptionsAreasResponse> = emptyList(),
	@field:SerializedName("disruptions")
	val disruptions: List<DisruptionResponse> = emptyList(),
)
