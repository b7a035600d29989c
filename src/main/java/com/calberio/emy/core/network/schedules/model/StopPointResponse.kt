/*
 * Describes one stop point decoded by kotlinx.serialization from a schedules network response,
 * carrying its position, city, modes, mobility facilities and disruption indication.
 */
package com.calberio.emy.core.network.schedules.model

import com.calberio.emy.core.network.disruptions.models.DisruptionIndicationResponse
import kotlinx.serialization.Serializable

/**
 * Every property has a default, either null or an empty list, so a JSON object that lacks any of
 * these keys still decodes.
 */
@Serializable
data class StopPointResponse(
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val city: String? = null,
    val modes: List<String> = emptyList(),
    val commercialModes: List<String> = emptyList(),
    val mobilityFacilities: MobilityFacilitiesResponse? = null,
    val disruptions: DisruptionIndicationResponse? = null,
    val stopAreaId: String? = null,
    val displayLinesFilter: Boolean? = null,
    val display: String? = null,
)
