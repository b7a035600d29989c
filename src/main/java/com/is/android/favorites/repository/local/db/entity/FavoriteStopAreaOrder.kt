package com.`is`.android.favorites.repository.local.db.entity

/**
 * The place of one favourite stop area in the user's order, one row of the `stop_area_order`
 * table.
 */
data class FavoriteStopAreaOrder(
    val stopAreaId: String,
    val position: Int,
)
