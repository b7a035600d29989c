/*
 * Gson model of a line's stop areas; `id` is read from the JSON "timestamp" key, and `stopAreas`
 * stays empty when absent.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class LineStopAreaResponse(
        @SerializedName("timestamp") val id: String? = null,
        @SerializedName("stopAreas") val stopAreas: List<StopAreaResponse> = emptyList()
)
