/*
 * Top-level decoded body: an optional ContentResponse list, null when the key is absent.
 */
package com.calberio.emy.core.network.mticket.catalog.subnetworks.model

import kotlinx.serialization.Serializable

@Serializable
internal data class MTicketSubnetworksResponse(
    val content: List<ContentResponse>? = null
)
