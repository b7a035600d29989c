package app.transit

import n00.c_2

/**
 * Both lists default to empty, so an instance built without arguments is valid.
 */
data class DisruptionsResponse(
    @c_2("disruptions") val disruptions: List<DisruptionResponse> = emptyList(),
    @c_2("lines") val lines: List<LineResponse2> = emptyList()
)
