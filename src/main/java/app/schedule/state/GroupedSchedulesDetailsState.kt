/*
 * Immutable UI state for grouped schedules of one selected transport mode, with loading and error
 * flags and the lines to display.
 */
package app.schedule.state

import app.line3.Line
import app.line3.TransportMode
import transit.schedule.GroupedTimeSchedule

data class GroupedSchedulesDetailsState(
  val selectedMode: TransportMode,
  val loading: Boolean = false,
  val schedules: List<GroupedTimeSchedule> = emptyList(),
  val displayLines: List<Line> = emptyList(),
  val error: Boolean = false,
)
