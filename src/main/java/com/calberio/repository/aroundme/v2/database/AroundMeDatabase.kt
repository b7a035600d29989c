package com.calberio.repository.aroundme.v2.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.migration.EnabledProximityDao

/**
 * The around-me options (file "around_me.db"): map filters, map layers, map styles and zone
 * operators. Version 4; app.migration.DatabaseMigrations upgrades versions 1 to 3.
 */
@Database(
    entities = [
        DbMapFilters::class,
        DbMapLayers::class,
        DbMapStyles::class,
        DbOperatorLayers::class,
    ],
    version = 4,
    exportSchema = false
)
abstract class AroundMeDatabase : RoomDatabase() {
    abstract fun aroundMeDao(): EnabledProximityDao
}
