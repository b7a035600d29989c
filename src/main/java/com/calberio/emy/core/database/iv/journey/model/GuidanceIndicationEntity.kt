/*
 * Room row model for one guidance instruction, tied to a path through pathId.
 */
package com.calberio.emy.core.database.iv.journey.model

import androidx.room.PrimaryKey

/**
 * Room assigns uid when it is inserted as 0.
 */
data class GuidanceIndicationEntity(
    @PrimaryKey(autoGenerate = true)
    val uid: Long,
    val pathId: Long,
    val instruction: String,
    val startLatitude: Double,
    val startLongitude: Double,
    val durationMilliseconds: Long,
    val distanceMeters: Int,
    val iconType: String?
)
