/*
 * Pairs a departure stop area with a flag marking whether it's avoided.
 */
package app.avoidance

import transit.schedule.DepartureResponse

data class AvoidedStop(
    val stop: DepartureResponse.StopArea,
    val isAvoided: Boolean
)
