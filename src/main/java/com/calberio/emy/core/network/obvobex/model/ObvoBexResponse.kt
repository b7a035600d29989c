package com.calberio.emy.core.network.obvobex.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails without timestamp, which has no default; missing obvoBex becomes empty.
 */
@Serializable
data class ObvoBexResponse(
    val timestamp: String,
    val obvoBex: List<NewsResponse> = emptyList(),
)
