/*
 * Serializable pair of optional strings, value and a11y, each defaulting to null when its key is
 * absent.
 */
package com.calberio.emy.core.network.mticket.catalog.product

import kotlinx.serialization.Serializable

@Serializable
data class Title(
    val value: String? = null,
    val a11y: String? = null,
)
