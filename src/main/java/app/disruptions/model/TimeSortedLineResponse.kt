/*
 * Gson model pairing a line, read from the JSON key lines, with its current disruptions, which are
 * empty when absent.
 */
package app.disruptions.model

import app.transit.DisruptionResponse
import app.transit.LineResponse2
import com.google.gson.annotations.SerializedName

data class TimeSortedLineResponse(
	@SerializedName("lines")
	val line: LineResponse2? = null,

	@SerializedName("currentDisruptions")
	val currentDisruptions: List<DisruptionResponse> = emptyList(),
)
