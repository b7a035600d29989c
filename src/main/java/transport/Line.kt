package transport

import app.line3.TransportMode

/**
 * A line of the ticketing configuration's topology: its id, name, mode and colour (a colour int).
 */
data class Line(
    val id: String,
    val name: String,
    val mode: TransportMode,
    val color: Int,
)
