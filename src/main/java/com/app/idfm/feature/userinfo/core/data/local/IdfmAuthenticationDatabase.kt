/*
 * Declares the abstract Room database for the user and photo tables and exposes one DAO per table.
 * Its companion holds the Migration objects that move an on-disk schema from version 7 up to
 * version 14. Each migration covers exactly one version step, so a database at version 9 goes
 * 9→10, then 10→11, and on to 14, with each step relying on the table layout left by the one
 * before. The schema reached after the last step has to match the one
 * IdfmAuthenticationDatabase_Impl creates on a fresh install and checks on open, so a column added
 * here must also be added there.
 */
package com.app.idfm.feature.userinfo.core.data.local

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dao.IdfmUserDao
import dao.IdfmUserPhotoDao

/**
 * IdfmAuthenticationDatabase_Impl supplies the two DAO getters and the schema checks. The
 * migrations sit in the companion, so they can be referenced without a database instance.
 */
abstract class IdfmAuthenticationDatabase : RoomDatabase() {
    /**
     * Implemented in IdfmAuthenticationDatabase_Impl as a lazily built IdfmUserDaoImpl.
     */
    abstract val userDao: IdfmUserDao
    /**
     * Implemented in IdfmAuthenticationDatabase_Impl as a lazily built IdfmUserPhotoDaoImpl.
     */
    abstract val photoDao: IdfmUserPhotoDao

    companion object {
        /**
         * Adds the stif_photo table and its index on user. IF NOT EXISTS on both statements lets
         * the step pass when the table or index is already there.
         */
        val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    sql = "CREATE TABLE IF NOT EXISTS `stif_photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `nb` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL)",
                )
                database.execSQL(
                    sql = "CREATE INDEX IF NOT EXISTS `index_stif_photo_user` ON `stif_photo` (`user`)",
                )
            }
        }

        /**
         * Rebuilds stif_user because SQLite's ALTER TABLE cannot add a primary key. It creates a
         * copy keyed by email, copies the rows, drops the old table and renames the copy into
         * place.
         */
        val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    sql = "CREATE TABLE IF NOT EXISTS `stif_user_temp` (`firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `birthDate` TEXT, PRIMARY KEY(`email`))",
                )
                // Only these four columns are carried over, so any other column of the old table
                // is lost. If two old rows share an email, this insert breaks the new primary key
                // and the migration throws.
                database.execSQL(
                    sql = "INSERT INTO stif_user_temp(firstName, lastName, email, birthDate) SELECT firstName, lastName, email, birthDate FROM stif_user",
                )
                // Dropping the table also drops its indexes, which is why the index below can be
                // created without IF NOT EXISTS.
                database.execSQL(
                    sql = "DROP TABLE stif_user",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user_temp RENAME TO stif_user",
                )
                // Same name, uniqueness and column as the stif_user index that schema validation
                // expects.
                database.execSQL(
                    sql = "CREATE UNIQUE INDEX `index_stif_user_email` ON `stif_user` (`email`)",
                )
            }
        }

        /**
         * There is no IF EXISTS here, so execSQL throws and the upgrade stops if stifoauthtoken is
         * absent.
         */
        val MIGRATION_9_10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    sql = "DROP TABLE stifoauthtoken",
                )
            }
        }

        val MIGRATION_10_11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite accepts NOT NULL on an added column only when a non-null DEFAULT is
                // given. Existing rows read 1.
                database.execSQL(
                    sql = "ALTER TABLE stif_user add column infoTrafficEmail INTEGER DEFAULT 1 NOT NULL",
                )
            }
        }

        /**
         * Same pattern as the previous step: NOT NULL with DEFAULT 1, so existing rows read 1.
         */
        val MIGRATION_11_12: Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN elevatorEmail INTEGER DEFAULT 1 NOT NULL",
                )
            }
        }

        /**
         * SQLite's ALTER TABLE adds one column per statement, hence sixteen statements. The
         * nullable columns leave existing rows NULL, while isDead and the two verified flags need
         * DEFAULT 0 to meet NOT NULL.
         */
        val MIGRATION_12_13: Migration = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN address_street TEXT DEFAULT NULL",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN address_complement TEXT DEFAULT NULL",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN address_complement2 TEXT DEFAULT NULL",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN address_complement3 TEXT DEFAULT NULL",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN address_city TEXT DEFAULT NULL",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN address_postalCode TEXT DEFAULT NULL",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN address_country TEXT DEFAULT NULL",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN connectId TEXT DEFAULT NULL",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN accountReference INTEGER DEFAULT NULL",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN title TEXT DEFAULT NULL",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN isDead INTEGER DEFAULT 0 NOT NULL",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN emailAddressVerified INTEGER DEFAULT 0 NOT NULL",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN identityDataVerified INTEGER DEFAULT 0 NOT NULL",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN lastModificationDate INTEGER DEFAULT NULL",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN consentsList TEXT DEFAULT NULL",
                )
                database.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN mobileNumber TEXT DEFAULT NULL",
                )
            }
        }

        /**
         * Last step of the chain. Its target version 14 must equal the version declared in the
         * open delegate of IdfmAuthenticationDatabase_Impl.
         */
        val MIGRATION_13_14: Migration = object : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    sql = "ALTER TABLE stif_user " +
                            "ADD COLUMN sigReference TEXT DEFAULT NULL",
                )
            }
        }
    }
}
