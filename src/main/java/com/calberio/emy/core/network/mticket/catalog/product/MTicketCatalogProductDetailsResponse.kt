/*
 * Models one catalog product's full details, nesting Quantity limits, a Fare and keyword entries.
 */
package com.calberio.emy.core.network.mticket.catalog.product

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON that lacks a key still decodes.
 */
@Serializable
data class MTicketCatalogProductDetailsResponse(
    val id: String? = null,
    val type: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val logoURL: String? = null,
    val quantity: Quantity? = null,
    val fare: Fare? = null,
    val keywords: List<Keywords>? = null,
    val description: String? = null,
    val saleOptions: List<String>? = null,
)
