package app.line.remote

import app.line3.TransportMode

/**
 * Request parameters for general lines call
 *
 * @param modes list of transport modes (eg bus, subway...)
 * @param scholar flag if only scholar pass
 * @param search if search of lines is needed
 */
data class LinesRequest(
    val modes: List<TransportMode?>,
    val scholar: Int,
    val context: String?,
    val search: String?,
)
