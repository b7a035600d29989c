package com.calberio.repository.core.data.transport.ixdanix

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A network map (plan) the app knows of: its label and link, and what it knows of the file. An id
 * of 0 lets the database give the next one.
 */
@Entity(tableName = "network_plans")
data class PlanEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val label: String,
    val link: String,
    val lastModifiedAt: Long? = null,
    val sizeInMb: Double? = null,
    val source: String? = null,
    val categoryLabel: String? = null,
    val categoryCode: Int? = null,
    val lastSavedTimestamp: Long? = null,
)
