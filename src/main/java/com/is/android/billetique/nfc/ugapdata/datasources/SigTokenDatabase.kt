/*
 * Room database at schema version 1 that holds only the sig_token table and exposes its DAO.
 */
package com.`is`.android.billetique.nfc.ugapdata.datasources

import androidx.room.Database
import androidx.room.RoomDatabase
import app.cyririo.datasource.SigTokenDao

@Database(
    entities = [
        SigTokenEntity::class
    ],
    version = 1
)
abstract class SigTokenDatabase : RoomDatabase() {
    abstract fun sigTokenDao(): SigTokenDao
}
