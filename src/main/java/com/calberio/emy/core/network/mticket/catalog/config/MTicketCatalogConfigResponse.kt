/*
 * Catalog config decoded by kotlinx.serialization; any field absent from the payload defaults to
 * null.
 */
package com.calberio.emy.core.network.mticket.catalog.config

import kotlinx.serialization.Serializable

@Serializable
data class MTicketCatalogConfigResponse(
    val tabs: List<Tabs>? = null,
    val filters: List<String>? = null,
    val initialFilters: List<String>? = null,
)
