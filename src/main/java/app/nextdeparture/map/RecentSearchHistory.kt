/*
 * Pairs recent stop areas with recent lines for one combined emission.
 */
package app.nextdeparture.map

import app.line3.Line
import transit.schedule.DepartureResponse

data class RecentSearchHistory(
    val stopAreas: List<DepartureResponse.StopArea>,
    val lines: List<Line>,
)
