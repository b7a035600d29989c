package app.journey.model

import n00.c_2

/**
 * Defaults to an empty list when no flextime dates are given.
 */
data class LayoutItineraryResponse(
    @c_2("flextimeDates")
    val flextimeDate: List<FlextimeDateResponse> = emptyList()
)
