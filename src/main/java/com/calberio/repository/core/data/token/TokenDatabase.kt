package com.calberio.repository.core.data.token

import androidx.room.Database
import androidx.room.RoomDatabase
import app.token.TokenDao
import com.calberio.repository.core.data.token.model.TokenEntity

/**
 * The app's and the signed-in user's tokens (file "token"), one row per kind keyed by databaseId.
 */
@Database(entities = [TokenEntity::class], version = 1, exportSchema = false)
abstract class TokenDatabase : RoomDatabase() {
    abstract fun tokenDao(): TokenDao
}
