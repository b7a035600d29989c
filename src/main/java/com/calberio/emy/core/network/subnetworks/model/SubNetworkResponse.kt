/*
 * Identifies a sub-network by id and name; either may be absent and decodes as null.
 */
package com.calberio.emy.core.network.subnetworks.model

import kotlinx.serialization.Serializable

@Serializable
data class SubNetworkResponse(
    val id: String? = null,
    val name: String? = null,
)
