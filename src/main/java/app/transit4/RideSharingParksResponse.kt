package app.transit4

import n00.c_2

/**
 * An absent or empty list decodes to an empty list, never null.
 */
data class RideSharingParksResponse(
    @c_2("rideSharingParks") val rideSharingParks: List<RideSharingParkResponse> = emptyList(),
)
