/*
 * Wraps an optional url, null when absent, used as NewsResponse.moreInfoLink.
 */
package com.calberio.emy.core.network.obvobex.model

import kotlinx.serialization.Serializable

@Serializable
data class UrlResponse(
    val url: String? = null,
)
