/*
 * Four Room tables of around-me options, one data class each with its properties as columns.
 * Filters get generated ids and keep their position in filter_order, since ORDER is an SQL
 * keyword.
 */
package com.calberio.repository.aroundme.v2.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// The around-me options stored by EnabledProximityDao: one row a filter, map layer, map style and zone operator.

@Entity(tableName = "map_filters")
data class DbMapFilters(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val category: String,
    val type: String?,
    val mode: String?,
    val operator: String?,
    val poiSubCategory: String?,
    val isActive: Boolean,
    val isEnabled: Boolean,
    @ColumnInfo(name = "filter_order") val order: Int
)

/**
 * Keyed by the mode and category pair, so each pair has at most one row.
 */
@Entity(tableName = "map_layers", primaryKeys = ["mode", "category"])
data class DbMapLayers(
    val mode: String,
    val enabled: Boolean,
    val category: String
)

@Entity(tableName = "map_styles")
data class DbMapStyles(
    @PrimaryKey val id: String,
    val enabled: Boolean,
    val category: String
)

/**
 * One row per operator id.
 */
@Entity(tableName = "operator_layers")
data class DbOperatorLayers(
    @PrimaryKey val operatorId: String,
    val enabled: Boolean
)
