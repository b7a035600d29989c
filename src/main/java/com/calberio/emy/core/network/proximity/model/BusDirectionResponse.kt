/*
 * Deserializes a list of directions, where absent directions or shapes fields decode as empty
 * lists rather than null.
 */
package com.calberio.emy.core.network.proximity.model

import kotlinx.serialization.Serializable

@Serializable
data class BusDirectionResponse(
    val directions: List<DirectionResponse> = emptyList(),
) {
    companion object {}

    @Serializable
    data class DirectionResponse(
        val direction: String? = null,
        val display: String? = null,
        val shapes: List<String> = emptyList(),
    )
}
