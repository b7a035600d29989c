/*
 * Serializable item record carrying text fields, a fare and keywords.
 */
package com.calberio.emy.core.network.mticket.catalog.product

import kotlinx.serialization.Serializable

/**
 * Null defaults let JSON missing any key still decode.
 */
@Serializable
data class Items(
    val id: String? = null,
    val type: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val logoURL: String? = null,
    val fare: Fare? = null,
    val keywords: List<Keywords>? = null
)
