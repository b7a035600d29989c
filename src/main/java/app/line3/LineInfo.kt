package app.line3

/**
 * A message shown above a line's departures: the name of one of its directions ([Kind.DIRECTION],
 * with that [direction]) or one of its destinations ([Kind.DESTINATION]), with the crowding riders
 * reported for it.
 */
data class LineInfo(
    val kind: Kind,
    val message: String,
    val direction: Direction.DirectionType? = null,
    val crowdSourcingReport: CrowdSourcingReport? = null,
) {
    enum class Kind {
        DIRECTION,
        DESTINATION
    }
}
