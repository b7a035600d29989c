/*
 * Gson-mapped wrapper for the stopAreas JSON array, giving an empty list when the key is absent.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class StopAreasResponse(
    @field:SerializedName("stopAreas")
    val stopAreas: List<StopAreaResponse> = emptyList()
)
