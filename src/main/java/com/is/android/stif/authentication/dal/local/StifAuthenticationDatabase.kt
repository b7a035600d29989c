/*
 * Room database for the authentication data: it hands out the user and photo DAOs and defines the
 * schema migrations from version 7 up to 12. Each migration object covers exactly one version
 * step, so a database still at version 7 needs all five applied in sequence to reach 12. The later
 * steps rebuild or extend the stif_user table and drop the stifoauthtoken table.
 */
package com.`is`.android.stif.authentication.dal.local

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.`is`.android.stif.authentication.dal.local.daos.StifPhotoDao
import com.`is`.android.stif.authentication.dal.local.daos.StifUserDao

abstract class StifAuthenticationDatabase : RoomDatabase() {
    abstract fun getUserDao(): StifUserDao

    abstract fun getPhotoDao(): StifPhotoDao


    companion object {
        /**
         * Adds the photo table and an index on user, so looking up photos by user does not scan
         * the whole table.
         */
        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `stif_photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `nb` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_stif_photo_user` ON `stif_photo` (`user`)")
            }
        }

        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite cannot change a primary key in place, so the table is rebuilt: create a
                // temp copy keyed by email, copy the rows, drop the old table and rename. Columns
                // other than the four listed are not carried over, and the copy fails if two rows
                // share an email.
                database.execSQL("CREATE TABLE IF NOT EXISTS `stif_user_temp` (`firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `birthDate` TEXT, PRIMARY KEY(`email`))")
                database.execSQL("INSERT INTO stif_user_temp(firstName, lastName, email, birthDate) SELECT firstName, lastName, email, birthDate FROM stif_user")
                database.execSQL("DROP TABLE stif_user")
                database.execSQL("ALTER TABLE stif_user_temp RENAME TO stif_user")
                database.execSQL("CREATE UNIQUE INDEX `index_stif_user_email` ON `stif_user` (`email`)")
            }
        }
        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE stifoauthtoken")
            }
        }

        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A NOT NULL column added to existing rows needs a default; DEFAULT 1 turns the
                // flag on for users already stored.
                database.execSQL("ALTER TABLE stif_user add column infoTrafficEmail INTEGER DEFAULT 1 NOT NULL")
            }
        }

        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE stif_user add column elevatorEmail INTEGER DEFAULT 1 NOT NULL")
            }
        }
    }
}
