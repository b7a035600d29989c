package app.disruptions

import com.calberio.instantbase.model.stop.StopArea
import com.google.gson.annotations.SerializedName

/**
 * The stop areas the core API returns for a context (see StopAreaManager).
 */
data class StopAreas(
    @SerializedName("stopAreas")
    private val stops: List<StopArea>? = null,
) {
    fun getStops(): List<StopArea>? = stops
}
