/*
 * Wraps a response's disruptions, and a missing key yields an empty list.
 */
package com.calberio.emy.core.network.disruptions.models

import kotlinx.serialization.Serializable

@Serializable
internal data class ListDisruptionResponse(
    val disruptions: List<DisruptionResponse> = emptyList()
)
