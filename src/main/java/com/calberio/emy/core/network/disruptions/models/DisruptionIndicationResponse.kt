/*
 * Holds a decoded disruption summary; total and maxCriticity have no defaults, so decoding fails
 * if either key is missing, while a missing items key gives an empty list.
 */
package com.calberio.emy.core.network.disruptions.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DisruptionIndicationResponse(
    val total: Int,
    @SerialName("maxCriticity") val criticality: String,
    @SerialName("items") val disruptionsIds: List<String> = emptyList(),
)
