/*
 * Decodes a serialized record of display colors, opacity, names, link, description, booking
 * message and a shape string, with every field defaulted so missing keys still decode.
 */
package com.calberio.emy.core.network.tod.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key providerId fills provider, and accessibility falls back to false instead of null.
 */
@Serializable
data class TodInformationResponse(
    val id: String? = null,
    val color: String? = null,
    val opacity: Float? = null,
    @SerialName("providerId")
    val provider: String? = null,
    val geoJsonShapes: String? = null,
    val longName: String? = null,
    val textColor: String? = null,
    val shortName: String? = null,
    val url: String? = null,
    val description: String? = null,
    val bookingMessage: String? = null,
    val accessibility: Boolean = false,
)
