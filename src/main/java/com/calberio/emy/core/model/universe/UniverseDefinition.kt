/*
 * Bundles the starting map zoom with two universe lists: all universes and home universes.
 */
package com.calberio.emy.core.model.universe

import kotlinx.serialization.Serializable

@Serializable
data class UniverseDefinition(
    val initialZoom: Float,
    val allUniverses: List<Universe>,
    val homeUniverses: List<Universe>
)
