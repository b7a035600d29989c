/*
 * Serializable response holding the actions list, null when the key is absent.
 */
package com.calberio.emy.core.network.mticket.catalog.product

import kotlinx.serialization.Serializable

@Serializable
data class MTicketCatalogProductActionsResponse(
    val actions: List<Actions>? = null
)
