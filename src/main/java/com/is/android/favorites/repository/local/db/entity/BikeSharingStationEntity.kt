package com.`is`.android.favorites.repository.local.db.entity

import maps.LatLng2

/**
 * A favourite bike sharing station, one row of the `bike_sharing_stations` table; order is its
 * place in the favourites list.
 */
data class BikeSharingStationEntity(
    val id: String,
    val latLng: LatLng2,
    val name: String,
    val brandId: String?,
    val description: String?,
    val order: Int,
)
