/*
 * Pairs a stop point with a line and an optional matching grouped schedule.
 */
package app.favorites.state

import app.line3.Line
import transit.schedule.DepartureResponse
import transit.schedule.GroupedTimeSchedule

data class LineStopPointDetails(
    val stopPoint: DepartureResponse.StopPoint,
    val line: Line,
    val matching: GroupedTimeSchedule?
)
