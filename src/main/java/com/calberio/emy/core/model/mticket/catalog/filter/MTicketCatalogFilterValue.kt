/*
 * Serializable catalog filter option tied to a parent by id, unselected by default.
 */
package com.calberio.emy.core.model.mticket.catalog.filter

import kotlinx.serialization.Serializable

@Serializable
data class MTicketCatalogFilterValue(
    val id: String,
    val parentId: String,
    val title: String,
    val isSelected: Boolean = false
)
