/*
 * Immutable value pairing a line id with a stop-points flag.
 */
package line.request

data class LineDirectionsRequest(
    val lineId: String,
    val isStopPoints: Boolean
)
