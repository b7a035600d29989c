/*
 * Models a line's response for decoding with kotlinx.serialization. The outer LineResponse holds
 * the line's metadata, its accessibility entries, shapes, stop points and destinations. Each stop
 * point nests its next stop, disruption level and connecting lines with their icons. SerialName
 * maps the JSON keys subtitle, lon and maxCriticity onto differently named properties.
 */
package com.calberio.emy.core.network.schedules.model

import com.calberio.emy.core.network.disruptions.models.DisruptionIndicationResponse
import com.calberio.emy.core.network.lines.model.AccessibilityResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an empty JSON object decodes to null line and accessibility,
 * empty lists and dalteZaEnabled false.
 */
@Serializable
data class LineResponse(
    val line: Line? = null,
    val accessibility: List<AccessibilityResponse>? = null,
    val shapes: List<Shape> = emptyList(),
    val stopPoints: List<StopPoint> = emptyList(),
    val destinations: List<Destination> = emptyList(),
    val dalteZaEnabled: Boolean = false,
) {
    /**
     * Every field defaults to null except hasSpecificInformation, which falls back to false.
     */
    @Serializable
    data class Line(
        val color: String? = null,
        val id: String? = null,
        val imageName: String? = null,
        val imageUrl: String? = null,
        val lName: String? = null,
        val mode: String? = null,
        val subMode: String? = null,
        val sName: String? = null,
        val textColor: String? = null,
        val ttsName: String? = null,
        val subNetwork: LineSubnetworkResponse? = null,
        @SerialName("subtitle")
        val subTitle: String? = null,
        val disruptions: DisruptionIndicationResponse? = null,
        val hasSpecificInformation: Boolean = false
    )

    @Serializable
    data class Shape(
        val shape: String? = null,
        val type: String? = null
    )

    /**
     * Connections defaults to an empty list, while the other fields stay null when absent.
     */
    @Serializable
    data class StopPoint(
        val id: String? = null,
        val name: String? = null,
        val lat: Double? = null,
        @SerialName("lon")
        val lng: Double? = null,
        val city: String? = null,
        val nextStop: NextStop? = null,
        val accessibility: List<AccessibilityResponse>? = null,
        val disruptions: StopPointDisruption? = null,
        val connections: List<StopPointConnection> = emptyList()
    ) {
        @Serializable
        data class NextStop(
            val time: String? = null,
            val status: String? = null
        )

        @Serializable
        data class StopPointDisruption(
            @SerialName("maxCriticity")
            val criticality: String? = null,
        )

        @Serializable
        data class StopPointConnection(
            val mode: String? = null,
            val lines: List<ConnectionLine> = emptyList()
        ) {
            @Serializable
            data class ConnectionLine(
                val id: String? = null,
                val icon: ConnectionLineIcon? = null
            ) {
                @Serializable
                data class ConnectionLineIcon(
                    val text: String? = null,
                    val color: String? = null,
                    val textColor: String? = null
                )
            }
        }
    }

    /**
     * Destination has no defaults, so a destination missing any of its four keys makes decoding of
     * the whole response fail.
     */
    @Serializable
    data class Destination(
        val name: String,
        val direction: String,
        val selected: Boolean,
        val type: String
    )
}
