/*
 * Gson payload pairing disruptions with lines, both lists defaulting to empty.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class DisruptionsResponse(
    @SerializedName("disruptions") val disruptions: List<DisruptionResponse> = emptyList(),
    @SerializedName("lines") val lines: List<LineResponse2> = emptyList()
)
