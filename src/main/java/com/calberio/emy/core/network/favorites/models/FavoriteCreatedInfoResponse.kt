/*
 * Carries a serializable favorite identifier with its creation and last-update timestamps kept as
 * strings.
 */
package com.calberio.emy.core.network.favorites.models

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteCreatedInfoResponse(
    val favoriteId: String,
    val createdAt: String,
    val lastUpdated: String
)
