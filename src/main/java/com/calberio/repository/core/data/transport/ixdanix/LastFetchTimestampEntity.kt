package com.calberio.repository.core.data.transport.ixdanix

import androidx.room.Entity
import androidx.room.PrimaryKey

/** When the data of one [type] (e.g. "PLAN") was last fetched, in epoch milliseconds. */
@Entity(tableName = "last_fetch_timestamp")
data class LastFetchTimestampEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val type: String,
    val lastFetchTimestamp: Long,
)
