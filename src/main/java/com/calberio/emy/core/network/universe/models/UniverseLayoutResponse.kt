/*
 * Serializable layout record; absent fields decode as null initialZoom and empty universes and
 * homeUniverses lists.
 */
package com.calberio.emy.core.network.universe.models

import kotlinx.serialization.Serializable

@Serializable
internal data class UniverseLayoutResponse(
    val initialZoom: Int? = null,
    val universes: List<UniverseResponse> = emptyList(),
    val homeUniverses: List<String> = emptyList(),
)
