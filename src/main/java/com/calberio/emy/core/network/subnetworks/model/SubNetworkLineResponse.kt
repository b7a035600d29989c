/*
 * Describes one sub-network line for serialization: identity, names, colours, and nested
 * disruption and mobility-facility data.
 */
package com.calberio.emy.core.network.subnetworks.model

import com.calberio.emy.core.network.disruptions.models.DisruptionIndicationResponse
import com.calberio.emy.core.network.schedules.model.MobilityFacilitiesResponse
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the payload decode as null rather than
 * failing.
 */
@Serializable
data class SubNetworkLineResponse(
    val id: String? = null,
    val mode: String? = null,
    val shortName: String? = null,
    val longName: String? = null,
    val color: String? = null,
    val textColor: String? = null,
    val disruptions: DisruptionIndicationResponse? = null,
    val subMode: String? = null,
    val mobilityFacilities: MobilityFacilitiesResponse? = null,
)
