/*
 * Gson-mapped direction and stopPointsId pair; both fields stay null when their JSON keys are
 * missing.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class StopPointMinimalResponse(
    @field:SerializedName("direction")
    val direction: String? = null,
    @field:SerializedName("stopPointsId")
    val stopPointsId: String? = null
)
