/*
 * Deserializes one filter, holding its metadata strings and selectable values; any field missing
 * from input becomes null.
 */
package com.calberio.emy.core.network.mticket.catalog.filters

import kotlinx.serialization.Serializable

@Serializable
data class MTicketFilterResponse(
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val style: String? = null,
    val values: List<MTicketFilterValueResponse>? = null
)
