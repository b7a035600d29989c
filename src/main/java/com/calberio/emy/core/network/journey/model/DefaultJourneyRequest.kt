/*
 * Request body for a journey search, serialized with kotlinx.serialization: origin and destination
 * points, a required departure time and optional settings for modes, operators, walking, cycling,
 * car, parking and excluded lines or stops. Several properties are sent under different JSON key
 * names through @SerialName.
 */
package com.calberio.emy.core.network.journey.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, properties left at their default values are not encoded unless
 * encodeDefaults is enabled.
 */
@Serializable
data class DefaultJourneyRequest(
    val accessible: Boolean = false,
    val bike: Bike = Bike(),
    val criterion: String? = null,
    val from: FromTo,
    val departureDateTime: String,
    val arrivalDateTime: String? = null,
    val excludedModes: List<String>? = null,
    @SerialName("excludedOperatorsId")
    val excludedOperators: List<String>? = null,
    val to: FromTo,
    val walk: Walk? = null,
    val car: Car? = null,
    val park: ParkParameters? = null,
    val useScholarLines: Boolean? = null,
    val evictLines: List<EvictLine>? = null,
    @SerialName("evictPoints")
    val evictStops: List<EvictStop>? = null,
    val avoidDisruptions: Boolean? = null,
    @SerialName("journeysSummaryCodes")
    val summaryCodes: List<String>? = null,
    val estimatedResults: Boolean? = null
) {
    /**
     * Used for both origin and destination; the coordinates are sent as latitude and longitude.
     */
    @Serializable
    data class FromTo(
        val id: String,
        @SerialName("latitude")
        val lat: Double,
        @SerialName("longitude")
        val lon: Double
    )

    @Serializable
    data class EvictStop(val id: String)

    @Serializable
    data class EvictLine(val id: String, val name: String, val mode: String? = null)

    /**
     * Speed is a string, defaulting to "1".
     */
    @Serializable
    data class Walk(
        val speed: String = "1",
        val maxDistance: Int? = null
    )

    @Serializable
    data class Bike(val speed: String = "1")

    @Serializable
    data class Car(
        val avoidTolls: Boolean = false
    )

    /**
     * Neither property has a default, so both must be given; park may be null.
     */
    @Serializable
    data class ParkParameters(
        val leaveCarAtPark: Boolean,
        val park: Park?
    ) {
        @Serializable
        data class Park(val id: String)
    }
}
