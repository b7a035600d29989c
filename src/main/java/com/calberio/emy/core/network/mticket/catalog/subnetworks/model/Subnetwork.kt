/*
 * Serializable id and name pair; each field stays null when missing from input.
 */
package com.calberio.emy.core.network.mticket.catalog.subnetworks.model

import kotlinx.serialization.Serializable

@Serializable
internal data class Subnetwork(
    val id: String? = null,
    val name: String? = null
)
