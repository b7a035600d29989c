/*
 * Defines the Room table "stopArea": one row per stop area keyed by id, with a name, a modes
 * string, a nullable add_date and a LatLng2 position.
 */
package com.calberio.repository.schedules.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import maps.LatLng2

/**
 * LatLng2 is not a type Room stores natively, so it needs a type converter.
 */
@Entity(tableName = "stopArea")
data class StopAreaEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "add_date")
    val addDate: Long?,
    @ColumnInfo(name = "modes")
    val modes: String,
    @ColumnInfo(name = "latLng")
    val latLng: LatLng2
) {
    companion object {}
}
