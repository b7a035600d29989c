package app.transit4

import com.google.gson.annotations.SerializedName

/**
 * parks is non-null and falls back to emptyList() when not given.
 */
data class ParksResponse(
	@SerializedName("parks")
	val parks: List<ParkResponse> = emptyList(),
)
