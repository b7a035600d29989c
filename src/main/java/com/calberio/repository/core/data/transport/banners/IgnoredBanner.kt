package com.calberio.repository.core.data.transport.banners

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A banner the user dismissed, and when (epoch milliseconds); one row per banner id. */
@Entity(tableName = "ignored_banners")
data class IgnoredBanner(
    @PrimaryKey val id: String,
    val updatedDate: Long,
)
