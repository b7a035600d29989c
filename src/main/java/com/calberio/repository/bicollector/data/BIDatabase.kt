/*
 * Abstract Room database base class whose single accessor returns the BIDao.
 */
package com.calberio.repository.bicollector.data

import androidx.room.RoomDatabase
import bicollectordao.BIDao

abstract class BIDatabase : RoomDatabase() {
    abstract fun biDao(): BIDao
}
