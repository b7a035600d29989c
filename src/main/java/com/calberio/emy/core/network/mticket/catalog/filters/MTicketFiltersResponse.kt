/*
 * Wraps the filter list under content, which is null when that key is missing.
 */
package com.calberio.emy.core.network.mticket.catalog.filters

import kotlinx.serialization.Serializable

@Serializable
data class MTicketFiltersResponse(
    val content: List<MTicketFilterResponse>? = null
)
