/*
 * Maps a subnetwork's id and name to a row of the Room table iv_subnetwork, keyed by the id, and
 * can also be serialized.
 */
package com.calberio.emy.core.database.iv.journey.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "iv_subnetwork")
data class SubnetworkEntity(
    @ColumnInfo(name = "subnetwork_id")
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "subnetwork_name")
    val name: String,
)
