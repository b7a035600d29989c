package transit.schedule

/**
 * Places a departure can be read from. Only the stop point is held so far: the other kinds named
 * by the mappers (stop areas, stations, parks...) are added with their callers.
 */
sealed class DepartureResponse {
    abstract fun id(): String

    abstract fun name(): String?

    /** A stop point of a line, at [position] in its direction's ordered stop list. */
    data class StopPoint(
        val id: String,
        val name: String,
        val city: String? = null,
        val position: Int = 0,
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name
    }
}
