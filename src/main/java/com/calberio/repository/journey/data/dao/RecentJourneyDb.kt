package com.calberio.repository.journey.data.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A recent journey as stored: like a favourite, without a position.
 */
@Entity(tableName = "recent_journeys")
data class RecentJourneyDb(
    @PrimaryKey val uuid: String,
    val journey: String,
    val date: String?,
    val name: String?,
    val origin: String?,
    val destination: String?,
    val rank: Int?,
)
