/*
 * Decodes a disruption flag that holds only an id, which is null when absent.
 */
package com.calberio.emy.core.network.lines.model

import kotlinx.serialization.Serializable

@Serializable
data class DisruptionFlagResponse(
    val id: String? = null
)
