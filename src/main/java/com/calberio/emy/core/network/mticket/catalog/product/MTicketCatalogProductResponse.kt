/*
 * Wraps a list of catalog products; content stays null when the key is absent.
 */
package com.calberio.emy.core.network.mticket.catalog.product

import kotlinx.serialization.Serializable

@Serializable
data class MTicketCatalogProductResponse(
    val content: List<Content>? = null,
)
