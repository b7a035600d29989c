package com.calberio.repository.core.data.token

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.database.DatabaseOpener
import app.token.TokenDao
import com.calberio.repository.core.data.token.model.TokenEntity

/**
 * The app's and the signed-in user's tokens (file "token"), one row per kind keyed by databaseId.
 */
@Database(entities = [TokenEntity::class], version = 1, exportSchema = false)
abstract class TokenDatabase : RoomDatabase() {
    abstract fun tokenDao(): TokenDao
}

private const val TOKEN_DATABASE = "token"

fun createTokenDatabase(context: Context, databaseOpener: DatabaseOpener?): TokenDatabase {
    val builder = Room.databaseBuilder(context, TokenDatabase::class.java, TOKEN_DATABASE)
    databaseOpener?.openDatabase(builder, context, TOKEN_DATABASE, "DATABASE_PASSPHRASE_PLACEHOLDER")
    return builder.build()
}
