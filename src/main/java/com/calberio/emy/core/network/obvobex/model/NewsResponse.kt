/*
 * Holds one decoded news item, listed inside ObvoBexResponse.
 */
package com.calberio.emy.core.network.obvobex.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any subset of keys decodes.
 */
@Serializable
data class NewsResponse(
    val id: String? = null,
    val title: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val picture: String? = null,
    val displayTime: Int? = null,
    val moreInfoLink: UrlResponse? = null
)
