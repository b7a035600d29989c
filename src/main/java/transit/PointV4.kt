/*
 * Holds one transit point's identity, location, level type, and the lines, transport modes and
 * logos attached to it.
 */
package transit

import app.line3.Line
import app.line3.TransportMode
import maps.LatLng2

data class PointV4(
    val id: String,
    val latLng: LatLng2,
    val name: String?,
    val operatorId: String?,
    val type: LevelType,
    val lines: List<Line>,
    val modes: List<TransportMode>,
    val logos: List<String>,
    val subcategory: String?,
)
