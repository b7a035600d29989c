/*
 * Deserializes one selectable filter option as an id and title, each null when missing.
 */
package com.calberio.emy.core.network.mticket.catalog.filters

import kotlinx.serialization.Serializable

@Serializable
data class MTicketFilterValueResponse(
    val id: String? = null,
    val title: String? = null
)
