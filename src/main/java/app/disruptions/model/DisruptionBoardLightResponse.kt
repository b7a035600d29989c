package app.disruptions.model

import com.google.gson.annotations.SerializedName

// Lightweight response of the disruption board
data class DisruptionBoardLightResponse(
	@SerializedName("current")
	val current: List<DisruptionLightResponse> = emptyList(),

	@SerializedName("futures")
	val futures: List<DisruptionLightResponse> = emptyList(),

	@SerializedName("upToDate")
	val upToDate: Boolean = true,
) {
	/**
	 * The JSON key lineId fills id, and criticality fills criticity.
	 */
	data class DisruptionLightResponse(
		@SerializedName("lineId")
		var id: String,
		@SerializedName("category")
		var category: String,
		@SerializedName("criticality")
		var criticity: String,
	)
}
