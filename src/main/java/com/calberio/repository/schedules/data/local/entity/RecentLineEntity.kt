/*
 * Defines the Room table "recent_line". It mirrors LineEntity's columns, except that the name is
 * split into s_name and a nullable l_name, and it adds a nullable add_date Long, with one row per
 * line_id.
 */
package com.calberio.repository.schedules.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recent_line")
data class RecentLineEntity(
    @PrimaryKey
    @ColumnInfo(name = "line_id")
    val lineId: String,
    @ColumnInfo(name = "operator_id")
    val operatorId: String,
    @ColumnInfo(name = "s_name")
    val sName: String,
    @ColumnInfo(name = "l_name")
    val lName: String?,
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
    val favoriteModes: List<String>,
    @ColumnInfo(name = "add_date")
    val addDate: Long?
) {
    /**
     * The empty companion gives a receiver for extension functions declared on
     * RecentLineEntity.Companion.
     */
    companion object {}
}
