/*
 * Holds nullable vehicle and stand counts for one station uid.
 */
package com.calberio.emy.core.database.iv.journey.model

data class StationEntity(
    val uid: Long,
    val vehicles: Int?,
    val stands: Int?,
    val totalStands: Int?
)
