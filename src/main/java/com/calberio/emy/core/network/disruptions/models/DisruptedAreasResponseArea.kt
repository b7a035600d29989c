/*
 * Holds one decoded area; missing id or name keys decode to null.
 */
package com.calberio.emy.core.network.disruptions.models

import kotlinx.serialization.Serializable

@Serializable
internal data class DisruptedAreasResponseArea(
    val id: String? = null,
    val name: String? = null
)
