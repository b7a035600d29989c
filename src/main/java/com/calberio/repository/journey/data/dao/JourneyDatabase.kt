package com.calberio.repository.journey.data.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import journey.storage.BralaLorDao
import journey.storage.RecentJourneyDao

/**
 * The saved journeys (file "JourneyDB"): the favourites and the recent searches.
 */
@Database(
    entities = [
        BralaLorDb::class,
        RecentJourneyDb::class,
    ],
    version = 1,
    exportSchema = false
)
abstract class JourneyDatabase : RoomDatabase() {
    abstract fun favoriteDao(): BralaLorDao
    abstract fun recentDao(): RecentJourneyDao

    companion object {
        /** Version 1 is the first: there is nothing to upgrade from. */
        fun migrations(): Array<Migration> = emptyArray()
    }
}
