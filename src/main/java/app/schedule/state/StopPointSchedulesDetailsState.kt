/*
 * UI state for one stop point's schedules, where every field has a default, so the empty
 * constructor gives a non-loading, error-free, empty state.
 */
package app.schedule.state

import app.line3.Line
import transit.schedule.DepartureResponse

data class StopPointSchedulesDetailsState(
  val loading: Boolean = false,
  val stopPoint: DepartureResponse.StopPoint? = null,
  val schedules: List<GroupedStopPointTimeSchedule> = emptyList(),
  val lines: List<Line> = emptyList(),
  val error: Boolean = false,
)
