/*
 * Subnetwork of a line as decoded from JSON; a missing id or name stays null.
 */
package com.calberio.emy.core.network.schedules.model

import kotlinx.serialization.Serializable

@Serializable
data class LineSubnetworkResponse(
    val id: String? = null,
    val name: String? = null,
)
