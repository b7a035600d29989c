/*
 * Gson-mapped payload holding an optional timestamp plus line and disruption lists, which default
 * to empty when their JSON field is absent.
 */
package app.disruptions.model

import app.transit.DisruptionResponse
import com.google.gson.annotations.SerializedName

data class TimeSortedLinesDisruptionsResponse(
    @SerializedName("timestamp")
    val timestamp: String? = null,

    @SerializedName("lines")
    val lines: List<TimeSortedLineResponse> = emptyList(),

    @SerializedName("disruptions")
    val disruptions: List<DisruptionResponse> = emptyList()
)
