package com.calberio.repository.authentication.data

import androidx.room.Database
import androidx.room.RoomDatabase
import app.authentication.data.UserLocalDao
import com.calberio.repository.authentication.data.model.UserEntity

/**
 * The signed-in user's local copy (file "is_authentication_database"), read and written through
 * [userDao].
 */
@Database(
    entities = [
        UserEntity::class,
    ],
    version = 1,
    exportSchema = false
)
abstract class AuthenticationDatabase : RoomDatabase() {
    abstract fun userDao(): UserLocalDao
}
