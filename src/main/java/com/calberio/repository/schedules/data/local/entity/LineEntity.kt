/*
 * Defines the Room table "line": one row per transit line, keyed by line_id, holding its operator,
 * name, mode, colours, image reference and search and favourite settings.
 */
package com.calberio.repository.schedules.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room can store the two List<String> columns only through a type converter registered on the
 * database.
 */
@Entity(tableName = "line")
data class LineEntity(
    @PrimaryKey
    @ColumnInfo(name = "line_id")
    val lineId: String,
    @ColumnInfo(name = "operator_id")
    val operatorId: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "mode")
    val mode: String,
    @ColumnInfo(name = "color")
    val color: String,
    @ColumnInfo(name = "text_color")
    val textColor: String?,
    @ColumnInfo(name = "image_name")
    val imageName: String?,
    @ColumnInfo(name = "image_timestamp")
    val imageTimestamp: String?,
    @ColumnInfo(name = "schedule_search_modes")
    val scheduleSearchModes: List<String>,
    @ColumnInfo(name = "schedule_search_mode")
    val scheduleSearchMode: String?,
    @ColumnInfo(name = "favorite_modes")
    val favoriteModes: List<String>
)
