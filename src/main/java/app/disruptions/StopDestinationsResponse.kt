package app.disruptions

import com.calberio.instantbase.model.StopDestination
import com.google.gson.annotations.SerializedName

/**
 * The destinations of a line from one stop area (see FavoriteScheduleLoader). Null when the key is
 * absent.
 */
data class StopDestinationsResponse(
    @SerializedName("destinations") val destinations: List<StopDestination>? = null,
)
