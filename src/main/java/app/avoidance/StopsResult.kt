/*
 * Stop-loading outcome: a list of flagged stops, or no stops.
 */
package app.avoidance

sealed interface StopsResult {
    data class Success(val stops: List<AvoidedStop>) : StopsResult
    object EmptyStops : StopsResult
}
