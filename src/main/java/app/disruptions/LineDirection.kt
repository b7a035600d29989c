package app.disruptions

import app.disruption2.Alert
import app.model4.StopResult
import com.google.gson.annotations.SerializedName

/**
 * A schedules answer as the favourites' next departures read it: the stop areas with their lines'
 * times, and the alert on the line if any.
 */
class LineDirection(
    @SerializedName("stopAreas") val stopAreas: List<StopResult> = emptyList(),
    @SerializedName("alert") val alert: Alert? = null,
)
