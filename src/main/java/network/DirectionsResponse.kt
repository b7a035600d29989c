package network

import app.direction.Direction
import com.google.gson.annotations.SerializedName

/**
 * The directions of a line, each with the stop points it serves in order (the line's directions,
 * or those through one stop area). Defaults to an empty list.
 */
data class DirectionsResponse(
    @SerializedName("directions") val directions: List<Direction> = emptyList(),
)
