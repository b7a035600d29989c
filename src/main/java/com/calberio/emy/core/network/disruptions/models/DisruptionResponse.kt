/*
 * Describes a disruption's JSON shape for kotlinx.serialization: required identity, cause, effect,
 * criticality and message, plus optional lists of when it applies and which lines, stops and
 * subnetworks it touches. Nested classes decode the message and each application pattern.
 */
package com.calberio.emy.core.network.disruptions.models

import com.calberio.emy.core.network.schedules.model.LineResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * List fields default to empty, so JSON that omits them still decodes; the keys criticity and
 * impactedStopPoints fill the renamed properties.
 */
@Serializable
data class DisruptionResponse(
    val id: String,
    val cause: String,
    val effect: String,
    @SerialName("criticity") val criticality: String,
    val message: Message,
    val applicationPatterns: List<ApplicationPatterns> = emptyList(),
    val impactedLines: List<LineResponse.Line> = emptyList(),
    @SerialName("impactedStopPoints") val impactedStops: List<ImpactedStopPoint> = emptyList(),
    val impactedSubnetworks: List<ImpactedSubNetwork> = emptyList(),
) {
    @Serializable
    data class Message(val title: String, val content: String)

    @Serializable
    data class ImpactedStopPoint(
        val id: String? = null,
        val name: String? = null
    )

    @Serializable
    data class ImpactedSubNetwork(
        val id: String? = null,
        val name: String? = null
    )

    @Serializable
    data class ApplicationPatterns(
        val timeSlots: List<TimeSlots>,
        val period: Period,
        val pattern: Pattern? = null
    ) {
        @Serializable
        data class Pattern(val days: List<String>)

        /**
         * Dates are required, but either time may be missing and then decodes as null.
         */
        @Serializable
        data class Period(
            val startDate: String,
            val startTime: String? = null,
            val endDate: String,
            val endTime: String? = null,
        )

        @Serializable
        data class TimeSlots(
            val start: String,
            val end: String
        )
    }
}
