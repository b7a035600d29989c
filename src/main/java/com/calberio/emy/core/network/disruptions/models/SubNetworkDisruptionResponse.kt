/*
 * Describes one sub-network's disruption payload for kotlinx.serialization, pairing impacted lines
 * with their disruptions.
 */
package com.calberio.emy.core.network.disruptions.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing "lines" or "disruptions" keys decode as empty lists, but subNetworkId and subNetworkName
 * must be present.
 */
@Serializable
data class SubNetworkDisruptionResponse(
    val subNetworkId: String,
    val subNetworkName: String,
    @SerialName("lines") val impactedLines: List<ImpactedLine> = emptyList(),
    val disruptions: List<DisruptionResponse> = emptyList(),
) {
    /**
     * Empty companion gives extension functions a place to attach.
     */
    companion object {}

    /**
     * Every field defaults to null, so partial line entries still decode.
     */
    @Serializable
    data class ImpactedLine(
        val id: String? = null,
        val color: String? = null,
        @SerialName("shortName") val sName: String? = null,
        @SerialName("longName") val lName: String? = null,
        val mode: String? = null,
        val textColor: String? = null,
        val disruptions: DisruptionIndicationResponse? = null,
        @SerialName("maxCriticity") val criticality: String? = null,
    ) {
        companion object {}
    }
}
