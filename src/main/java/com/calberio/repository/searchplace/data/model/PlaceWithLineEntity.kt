/*
 * Links a place id to a line id; each pair is unique and both columns are indexed.
 */
package com.calberio.repository.searchplace.data.model

import androidx.room.Entity
import androidx.room.Index

@Entity(tableName = "PlaceWithLines",
    primaryKeys = ["id", "lineId"],
    indices = [Index("lineId"), Index("id")])
data class PlaceWithLineEntity(
    val id: String,
    val lineId: String,
)
