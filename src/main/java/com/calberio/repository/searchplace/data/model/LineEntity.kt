/*
 * Row of the SearchLine table keyed by lineId; only textColor, imageName and imageTimestamp may be
 * null.
 */
package com.calberio.repository.searchplace.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "SearchLine")
data class LineEntity(
    @PrimaryKey val lineId: String,
    val operatorId: String,
    val name: String,
    val mode: String,
    val color: String,
    val textColor: String?,
    val imageName: String?,
    val imageTimestamp: String?,
)
