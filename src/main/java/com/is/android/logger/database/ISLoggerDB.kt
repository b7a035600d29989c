/*
 * Declares the Room database that exposes the event DAO to its callers.
 */
package com.`is`.android.logger.database

import androidx.room.RoomDatabase
import dao.EventDao

abstract class ISLoggerDB : RoomDatabase() {
    abstract val eventDao: EventDao
}
