package app.journey.model

import com.google.gson.annotations.SerializedName

/**
 * The next departures of a journey's vehicle (JourneyService.getJourneySchedules): whether they
 * come from real time, the position of the departure the journey takes, and when to ask again.
 */
data class JourneySchedule(
    @SerializedName("realtime") val realtime: Boolean? = null,
    @SerializedName("order") val order: Int? = null,
    @SerializedName("refreshSeconds") val refreshSeconds: Int? = null,
)
