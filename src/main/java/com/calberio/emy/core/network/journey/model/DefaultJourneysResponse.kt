/*
 * Decodes journeys and an optional name; a missing journeys key yields an empty list.
 */
package com.calberio.emy.core.network.journey.model

import kotlinx.serialization.Serializable

@Serializable
data class DefaultJourneysResponse(
    val journeys: List<JourneyResponse> = emptyList(),
    val name: String? = null
)
