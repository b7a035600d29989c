/*
 * Serializable line record: string fields default to null, directions to an empty list, when
 * missing from input.
 */
package com.calberio.emy.core.network.universe.models

import kotlinx.serialization.Serializable

@Serializable
data class UniverseLineResponse(
    val id: String? = null,
    val mode: String? = null,
    val color: String? = null,
    val textColor: String? = null,
    val number: String? = null,
    val directions: List<UniverseDirectionResponse> = emptyList(),
)
