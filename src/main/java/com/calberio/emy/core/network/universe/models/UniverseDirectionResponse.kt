/*
 * Serializable name and direction pair; either field becomes null when missing from the input.
 */
package com.calberio.emy.core.network.universe.models

import kotlinx.serialization.Serializable

@Serializable
data class UniverseDirectionResponse(
    val name: String? = null,
    val direction: String? = null
)
