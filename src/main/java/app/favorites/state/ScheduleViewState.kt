/*
 * Holds the schedule view as one of three states: loading, refreshing, or showing schedules. Each
 * state carries the selected mode, stop area and a list of counts, so callers can read those three
 * fields without checking which state is active.
 */
package app.favorites.state

import app.line3.Line
import app.line3.TransportMode
import transit.schedule.GroupedTimeSchedule
import transit.schedule.DepartureResponse.StopArea

sealed class ScheduleViewState {
    abstract val selectedMode: TransportMode?
    abstract val stopArea: StopArea?
    abstract val shimmerCount: List<Int>

    /**
     * Every field has a default, so Loading() needs no arguments; the counts default to two
     * entries of 2.
     */
    data class Loading(
        override val selectedMode: TransportMode? = null,
        override val stopArea: StopArea? = null,
        override val shimmerCount: List<Int> = listOf(2, 2),
    ) : ScheduleViewState()

    data class Refreshing(
        override val selectedMode: TransportMode?,
        override val stopArea: StopArea?,
        override val shimmerCount: List<Int>,
    ) : ScheduleViewState()

    /**
     * Schedules and lines default to empty lists, as do the counts.
     */
    data class WithSchedules(
        override val selectedMode: TransportMode?,
        override val stopArea: StopArea?,
        val schedules: List<GroupedTimeSchedule> = emptyList(),
        val displayLines: List<Line> = emptyList(),
        override val shimmerCount: List<Int> = emptyList(),
    ) : ScheduleViewState()
}
