/*
 * Gson model for a transit entrance, where every field is nullable with a null default except
 * actions, which defaults to an empty list.
 */
package app.transit4

import app.action.ActionResponse
import app.transit.StopAreaResponse
import app.transit.StopPlaceResponse
import com.google.gson.annotations.SerializedName

/**
 * toEntranceItem reads stopPlace before stopArea for both the entrance position and the line list.
 */
data class EntranceResponse(
	@SerializedName("id")
	val id: String? = null,
	@SerializedName("gisTypeId")
	val gisTypeId: String? = null,
	@SerializedName("name")
	val name: String? = null,
	@SerializedName("imageName")
	val imageName: String? = null,
	@SerializedName("description")
	val description: String? = null,
	@SerializedName("lat")
	val lat: Double? = null,
	@SerializedName("lon")
	val lon: Double? = null,
	@SerializedName("distance")
	val distance: Int? = null,
	@SerializedName("actions")
	val actions: List<ActionResponse> = emptyList(),
	@SerializedName("stopArea")
	val stopArea: StopAreaResponse? = null,
	@SerializedName("stopPlace")
	val stopPlace: StopPlaceResponse? = null,
)
