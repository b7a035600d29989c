/*
 * Serializable vehicle position: coordinates, bearing and two timestamps kept as unparsed strings;
 * every field is nullable, defaulting to null.
 */
package com.calberio.emy.core.network.livemap.model

import kotlinx.serialization.Serializable

@Serializable
public data class VehiclePositionItemResponse(
    val vehicleJourneyId: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val destinationName: String? = null,
    val bearing: Float? = null,
    val freshUntil: String? = null,
    val expiresAt: String? = null,
)
