/*
 * Wraps the banner list, so a missing banners key decodes as an empty list.
 */
package com.calberio.emy.core.network.banners.models

import kotlinx.serialization.Serializable

@Serializable
data class ListBannerResponse(
    val banners: List<BannerResponse> = emptyList(),
)
