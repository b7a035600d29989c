package app.transit

import n00.c_2

/**
 * Defaults to an empty list, so directions is never null.
 */
data class DirectionsResponse(
    @c_2("directions") val directions: List<DirectionResponse> = emptyList()
)
