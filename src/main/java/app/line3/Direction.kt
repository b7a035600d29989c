package app.line3

import transit.schedule.DepartureResponse

/**
 * One direction of a line: its display name, its way (outward or return), the shapes drawn on the
 * map and the stop points served in order. Without an explicit id, the way's name identifies it.
 */
data class Direction(
    val display: String = "",
    val direction: DirectionType = DirectionType.OUTWARD,
    val shapes: List<String> = emptyList(),
    val stopPoints: List<DepartureResponse.StopPoint> = emptyList(),
    val crowdsourcingReport: CrowdSourcingReport? = null,
    val id: String = direction.name,
) {
    val name: String get() = display
    val label: String get() = display
    val type: DirectionType get() = direction
    val stops: List<DepartureResponse.StopPoint> get() = stopPoints

    enum class DirectionType {
        OUTWARD,
        RETURN;

        companion object {
            /** The way named [value] (case ignored), or null. */
            fun fromValue(value: String?): DirectionType? =
                value?.let { v -> entries.firstOrNull { it.name.equals(v.trim(), ignoreCase = true) } }

            fun fromName(name: String?): DirectionType? = fromValue(name)
        }
    }
}
