package com.calberio.repository.journey.data.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A favourite journey as stored: the journey json, the request's origin, destination and date, its
 * name and rank, and its position in the favourites' order.
 */
@Entity(tableName = "favorite_journeys")
data class BralaLorDb(
    @PrimaryKey val uuid: String,
    val journey: String,
    val date: String?,
    val name: String?,
    val origin: String?,
    val destination: String?,
    val position: Int,
    val rank: Int?,
)
