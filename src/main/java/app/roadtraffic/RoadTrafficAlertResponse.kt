package app.roadtraffic

import n00.c_2

/**
 * Defaults to an empty list, so callers need no null check.
 */
data class RoadTrafficAlertResponse(
    @c_2("userRoadTrafficAlerts") val userRoadTrafficAlerts: List<RoadTrafficAlertElementResponse> = emptyList(),
) {
}
