/*
 * Gson response wrapper holding the per-mode emission entries, which may be null.
 */
package app.emissions2

import com.google.gson.annotations.SerializedName

data class ModeEmissionDataListResponse(
    @SerializedName("dataByMode")
    val dataByMode: List<ModeEmissionDataResponse>? = null
)
