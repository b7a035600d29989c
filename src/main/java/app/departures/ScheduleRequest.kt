package app.departures

/**
 * The key of a line's upcoming departures: [type] says whether [id] and [context] are read at a
 * stop area or at a stop point.
 */
data class ScheduleRequest(
    val id: String,
    val context: String,
    val type: ScheduleRequestType,
) {
    enum class ScheduleRequestType { StopArea, StopPoint }
}
