/*
 * Models a course overview response decoded with kotlinx.serialization: route shapes, a list of
 * stop points each with an optional next stop, and real-time and journey flags.
 */
package com.calberio.emy.core.network.schedules.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes, leaving that field
 * null.
 */
@Serializable
data class CourseOverviewResponse(
    val shapes: List<LineResponse.Shape>? = null,
    val stopPoints: List<StopPointsItem>? = null,
    val containsRealTime: Boolean? = null,
    val hasJourney: Boolean? = null,
) {
    /**
     * The JSON key "lon" is read into lng; missing modes lists decode as empty, not null.
     */
    @Serializable
    data class StopPointsItem(
        val id: String? = null,
        val name: String? = null,
        val lat: Double? = null,
        @SerialName("lon")
        val lng: Double? = null,
        val city: String? = null,
        val mobilityFacilities: MobilityFacilitiesResponse? = null,
        val nextStop: NextStop? = null,
        val modes: List<String> = emptyList(),
        val type: String? = null,
        val commercialModes: List<String> = emptyList(),
    )

    /**
     * The JSON key "realTimeFormat" maps to realtimeFormat; missing restrictions decode as an
     * empty list.
     */
    @Serializable
    data class NextStop(
        val time: String? = null,
        val realTime: String? = null,
        val realTimeDelta: Int? = null,
        val restrictions: List<String> = emptyList(),
        val status: String? = null,
        val departureStatus: String? = null,
        @SerialName("realTimeFormat")
        val realtimeFormat: String? = null,
    )
}
