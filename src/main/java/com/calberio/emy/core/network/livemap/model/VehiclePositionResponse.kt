/*
 * Serializable wrapper pairing a type string with a nullable list of vehicle positions.
 */
package com.calberio.emy.core.network.livemap.model

import kotlinx.serialization.Serializable

@Serializable
public data class VehiclePositionResponse(
    val data: List<VehiclePositionItemResponse>? = null,
    val type: String? = null,
)
