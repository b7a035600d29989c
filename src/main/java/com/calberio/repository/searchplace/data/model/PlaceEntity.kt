/*
 * Row of the Place table keyed by id; nullable properties map to nullable columns, and latLng is
 * kept in a TEXT column.
 */
package com.calberio.repository.searchplace.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import maps.LatLng

@Entity(tableName = "Place")
internal data class PlaceEntity(
    @PrimaryKey val id: String,
    val gisTypeId: String?,
    val name: String,
    val city: String?,
    val postalCode: String?,
    val latLng: LatLng,
    val type: String,
    val placeType: String,
    val brandId: String?,
    val insertedDate: Long?,
    val modes: String,
    val subCategoryId: String?,
    val inseeCode: String?,
    val linkedPoiId: String?,
    val description: String?,
) {
    /**
     * The empty companion gives other code a receiver for extension functions on
     * PlaceEntity.Companion.
     */
    companion object {}
}
