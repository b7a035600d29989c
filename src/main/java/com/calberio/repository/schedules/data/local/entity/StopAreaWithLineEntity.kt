/*
 * Links stop areas to lines in the Room table "stopAreaWithLines", with one row per pair.
 */
package com.calberio.repository.schedules.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key stops a pair from being stored twice, and the two indices serve lookups from
 * either side.
 */
@Entity(tableName = "stopAreaWithLines",
    primaryKeys = ["id", "line_id"],
    indices = [
        Index(
            name = "id",
            value = ["id"]),
        Index(
            name = "line_id",
            value = ["line_id"])
    ]
)
data class StopAreaWithLineEntity(
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "line_id")
    val lineId: String
)
