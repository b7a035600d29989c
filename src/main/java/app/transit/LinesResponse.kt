/*
 * Gson model of a reply holding lines and disruptions, each an empty list when its JSON key is
 * absent.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class LinesResponse(
        @SerializedName("lines") val lines: List<LineResponse2> = emptyList(),
        @SerializedName("disruptions") val disruptions: List<DisruptionResponse> = emptyList()
)
