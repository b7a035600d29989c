package com.`is`.android.favorites.repository.local.db.entity

import maps.LatLng2

/**
 * A favourite point of interest, one row of the `points_of_interest` table; order is its place in
 * the favourites list.
 */
data class PointOfInterestEntity(
    val id: String,
    val name: String,
    val description: String?,
    val address: String?,
    val latLng: LatLng2,
    val subCategoryId: String?,
    val subCategoryName: String?,
    val categoryId: String?,
    val categoryName: String?,
    val order: Int,
)
