/*
 * Holds three lists decoded with kotlinx.serialization; if the input omits a list, it decodes as
 * empty instead of failing.
 */
package com.calberio.emy.core.network.universe.models

import kotlinx.serialization.Serializable

@Serializable
data class UniverseProximityInBoundsResponse(
    val messages: List<UniverseProximityMessageResponse> = emptyList(),
    val points: List<UniversePointResponse> = emptyList(),
    val details: List<UniverseDetailsResponse> = emptyList(),
)
