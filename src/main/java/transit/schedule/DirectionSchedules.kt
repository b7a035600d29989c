/*
 * Holds one direction's departures, line information and an optional next-refresh value.
 */
package transit.schedule

import app.line3.LineInfo

data class DirectionSchedules constructor(
    val schedules: List<Departure>,
    val informations: List<LineInfo>,
    val nextRefresh: Int?
)
