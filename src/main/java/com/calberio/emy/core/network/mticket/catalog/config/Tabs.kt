/*
 * One decoded catalog tab; title, iconURL and content default to null.
 */
package com.calberio.emy.core.network.mticket.catalog.config

import kotlinx.serialization.Serializable

@Serializable
data class Tabs(
    val title: Title? = null,
    val iconURL: String? = null,
    val content: Content? = null,
)
