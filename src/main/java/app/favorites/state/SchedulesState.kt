/*
 * Holds the schedule state for one stop and line: the directions and the chosen one, the fetched
 * departures, the loading and shimmer flags, the top disruption with a count, and an optional
 * error. Every field has a default, so an empty instance is a valid starting state.
 */
package app.favorites.state

import app.line3.Direction
import app.line3.Disruption
import app.line3.Line
import transit.schedule.Departure
import transit.schedule.DepartureResponse.StopArea
import transit.schedule.DepartureResponse.StopPoint

data class SchedulesState(
    val directions: List<Direction> = emptyList(),
    val selectedDirection: Direction? = null,
    val stopPoint: StopPoint? = null,
    val stopArea: StopArea? = null,
    val toStopArea: StopArea? = null,
    val line: Line? = null,
    val shimmering: Boolean = false,
    val loading: Boolean = false,
    val schedules: List<Departure> = emptyList(),
    val maxPriorityDisruption: Disruption? = null,
    val disruptionsCount: Int = 0,
    val error: SchedulesError? = null,
) {
    /**
     * Every case except Message is a singleton, and the class is sealed, so a when over it can be
     * exhaustive.
     */
    sealed class SchedulesError {
        object EmptyError : SchedulesError()
        object Terminus : SchedulesError()
        object UnknownError : SchedulesError()
        object NetworkError : SchedulesError()
        object ServerError : SchedulesError()
        data class Message(val message: String) : SchedulesError()
    }
}
