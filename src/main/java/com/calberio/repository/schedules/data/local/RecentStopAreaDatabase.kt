/*
 * Declares the Room database over four entity tables at schema version 2, with schema export on,
 * and exposes two DAO accessors. RecentStopAreaDatabase_Impl subclasses it, creates those tables,
 * checks their shape on open and returns one lazily built instance for each accessor.
 */
package com.calberio.repository.schedules.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.calberio.repository.schedules.data.local.entity.LineEntity
import com.calberio.repository.schedules.data.local.entity.RecentLineEntity
import com.calberio.repository.schedules.data.local.entity.StopAreaEntity
import com.calberio.repository.schedules.data.local.entity.StopAreaWithLineEntity
import app.torririx.RecentLineDao
import app.torririx.StopAreaRepository

/**
 * RecentStopAreaDatabase is the Room Database used to cache stop areas and recent lines.
 */
@Database(
    entities = [
        StopAreaEntity::class,
        LineEntity::class,
        StopAreaWithLineEntity::class,
        RecentLineEntity::class
    ],
    version = 2,
    exportSchema = true
)
abstract class RecentStopAreaDatabase : RoomDatabase() {
    abstract fun stopAreaDao(): StopAreaRepository
    abstract fun recentLineDao(): RecentLineDao

    companion object {}


}
