package app.transit4

import n00.c_2

/**
 * Unlike the charging-station list, this one is nullable and defaults to null.
 */
data class PointsOfInterestResponse(
    @c_2("pointOfInterests")
    val pointOfInterests: List<PointOfInterestResponse>? = null,
)
