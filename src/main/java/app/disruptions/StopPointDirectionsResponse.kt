package app.disruptions

import app.direction.Direction
import com.google.gson.annotations.SerializedName

/**
 * The directions of a line through one stop area, each with the stop points it serves (see
 * FavoriteScheduleLoader). Null when the key is absent.
 */
data class StopPointDirectionsResponse(
    @SerializedName("directions") val directions: List<Direction>? = null,
)
