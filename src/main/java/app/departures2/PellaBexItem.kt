/*
 * Bundles departures, directions and disruptions with an optional error message and an optional
 * next-refresh number.
 */
package app.departures2

import app.line3.Disruption
import transit.schedule.Departure

data class PellaBexItem(
    val times: List<Departure>,
    val directions: List<PellaBexDirection>,
    val disruptions: List<Disruption>,
    val error: String?,
    val nextRefresh: Int?
)
