/*
 * Stores a trip as a row in iv_trip, tied to a query by queryUid, with optional from and to
 * journey ids and an integer journey type.
 */
package com.calberio.emy.core.database.iv.journey.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "iv_trip")
data class TripEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id", index = true)
    var uid: Long,
    @ColumnInfo(name = "query_id")
    var queryUid: Long,
    @ColumnInfo(name = "journey_from_id")
    var journeyFromUid: Long?,
    @ColumnInfo(name = "journey_to_id")
    var journeyToUid: Long?,
    @ColumnInfo(name = "journey_type")
    var journeyType: Int,
)
