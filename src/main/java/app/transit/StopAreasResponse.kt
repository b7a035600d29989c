package app.transit

import n00.c_2

/**
 * The default lets StopAreasResponse() be built with an empty list instead of null.
 */
data class StopAreasResponse(
    @field:c_2("stopAreas")
    val stopAreas: List<StopAreaResponse> = emptyList()
)
