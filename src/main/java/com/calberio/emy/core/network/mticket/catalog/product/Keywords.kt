/*
 * Serializable keyword: a title plus a highlight flag, null when absent.
 */
package com.calberio.emy.core.network.mticket.catalog.product

import kotlinx.serialization.Serializable

@Serializable
data class Keywords(
    val title: Title? = null,
    val highlighted: Boolean? = null
)
