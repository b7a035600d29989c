package com.calberio.repository.core.data.transport.velvanix.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The user's trip-planner settings: one row, whose [databaseId] is always the same, so a save
 * replaces it. [excludedModes] holds transport mode names.
 */
@Entity(tableName = "trip_planner")
data class TripPlannerEntity(
    @PrimaryKey @ColumnInfo(name = "database_id") val databaseId: Long = 0,
    @ColumnInfo(name = "bike_profile") val bikeProfile: String,
    @ColumnInfo(name = "walk_profile") val walkProfile: String,
    @ColumnInfo(name = "walk_more") val walkMore: Boolean,
    @ColumnInfo(name = "excluded_modes") val excludedModes: List<String>,
    @ColumnInfo(name = "show_accessibility") val showAccessibility: Boolean,
    @ColumnInfo(name = "wheelchair_accessible") val wheelchairAccessible: Boolean,
)
