/*
 * Key for stop-area requests: a line id and an optional starting stop area.
 */
package app.schedules

data class StopsRequest(
    val lineId: String,
    val fromStopAreaId: String?
)
