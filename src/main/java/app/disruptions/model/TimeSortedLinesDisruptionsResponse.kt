package app.disruptions.model

import app.transit.DisruptionResponse
import n00.c_2

/**
 * Every field has a default, so a payload missing any of these keys still deserializes.
 */
data class TimeSortedLinesDisruptionsResponse(
    @c_2("timestamp")
    val timestamp: String? = null,

    @c_2("lines")
    val lines: List<TimeSortedLineResponse> = emptyList(),

    @c_2("disruptions")
    val disruptions: List<DisruptionResponse> = emptyList()
)
