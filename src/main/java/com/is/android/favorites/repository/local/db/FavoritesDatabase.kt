/*
 * Declares the favourites' Room database: six DAO accessors that FavoritesDatabase_Impl fills in,
 * the schema as SQL in CREATE_TABLES, and one migration per version step up to VERSION. The same
 * CREATE_TABLES list runs when a file is first created and in every migration, so the schema is
 * written in one place. TABLES repeats the six table names for dropping, clearing and change
 * tracking, and has to stay in step with CREATE_TABLES.
 */
package com.`is`.android.favorites.repository.local.db

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.favorites.dao.BikeSharingStationDao
import app.favorites.dao.FavoritePlaceDao
import app.favorites.dao.FavoriteStopAreaOrderDao
import app.favorites.dao.LineFavoriteDao
import app.favorites.dao.PointOfInterestDao
import app.favorites.dao.ScheduleFavoriteDao

/**
 * The local favourites: places, lines, schedules, the stop area order, points of interest and bike
 * sharing stations, one table each (favorites_local.db).
 */
abstract class FavoritesDatabase : RoomDatabase() {

    /**
     * Each accessor is abstract; FavoritesDatabase_Impl builds its DAO on the first call and
     * returns that same instance afterwards.
     */
    abstract fun favoritePlaceDao(): FavoritePlaceDao

    abstract fun lineFavoriteDao(): LineFavoriteDao

    abstract fun scheduleFavoriteDao(): ScheduleFavoriteDao

    abstract fun favoriteStopAreaOrderDao(): FavoriteStopAreaOrderDao

    abstract fun pointOfInterestDao(): PointOfInterestDao

    /**
     * Hands out the DAO of the bike_sharing_stations favourites, which FavoritesDatabase_Impl
     * backs with BikeSharingStationDaoImpl.
     */
    abstract fun pointOfMobilityDao(): BikeSharingStationDao

    companion object {
        /**
         * The schema version the open delegate is built with; the nine steps below end here, as
         * upgrade(9) goes from 9 to 10.
         */
        const val VERSION = 10

        /** The tables of the current schema; each statement keeps an existing table as it is. */
        val CREATE_TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `places` (`type` TEXT, `picto` TEXT NOT NULL, `linkedPoiId` TEXT, `linkedPoiSubCategory` TEXT, `canBeDeleted` INTEGER NOT NULL, `favoriteId` TEXT NOT NULL, `localId` TEXT NOT NULL, `label` TEXT, `order` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`favoriteId`))",
            "CREATE TABLE IF NOT EXISTS `lines` (`favoriteId` TEXT NOT NULL, `localId` TEXT NOT NULL, `label` TEXT, `order` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`favoriteId`))",
            "CREATE TABLE IF NOT EXISTS `schedules` (`favoriteType` TEXT, `favoriteId` TEXT NOT NULL, `localId` TEXT NOT NULL, `label` TEXT, `order` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`favoriteId`))",
            "CREATE TABLE IF NOT EXISTS `stop_area_order` (`stopAreaId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`stopAreaId`))",
            "CREATE TABLE IF NOT EXISTS `points_of_interest` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `address` TEXT, `latLng` TEXT NOT NULL, `subCategoryId` TEXT, `subCategoryName` TEXT, `categoryId` TEXT, `categoryName` TEXT, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `bike_sharing_stations` (`id` TEXT NOT NULL, `latLng` TEXT NOT NULL, `name` TEXT NOT NULL, `brandId` TEXT, `description` TEXT, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        )

        /** The table names, in schema order. */
        val TABLES = arrayOf("places", "lines", "schedules", "stop_area_order", "points_of_interest", "bike_sharing_stations")

        /**
         * Brings a database of an older version up by adding the tables it lacks; the rows of the
         * tables it has are kept.
         */
        private fun upgrade(from: Int) = object : Migration(from, from + 1) {
            // Runs all six CREATE TABLE IF NOT EXISTS statements whatever the start version, so
            // one body serves every step. A table that already exists is skipped even if its
            // columns differ, and the schema check in FavoritesDatabase_Impl then decides whether
            // the file is accepted.
            override fun migrate(connection: SQLiteConnection) {
                CREATE_TABLES.forEach { connection.execSQL(it) }
            }
        }

        /**
         * upgrade(n) migrates from n to n + 1, so these nine steps cover 1 to 2 through 9 to 10. A
         * file at version 4, for example, passes through the steps from 4, 5, 6, 7, 8 and 9, six
         * runs of the same statements: the first creates the missing tables and the rest change
         * nothing.
         */
        @JvmField val FIRST_MIGRATION: Migration = upgrade(1)
        @JvmField val SECOND_MIGRATION: Migration = upgrade(2)
        @JvmField val THIRD_MIGRATION: Migration = upgrade(3)
        @JvmField val FOURTH_MIGRATION: Migration = upgrade(4)
        @JvmField val FIFTH_MIGRATION: Migration = upgrade(5)
        @JvmField val SIXTH_MIGRATION: Migration = upgrade(6)
        @JvmField val SEVENTH_MIGRATION: Migration = upgrade(7)
        @JvmField val EIGHTH_MIGRATION: Migration = upgrade(8)
        @JvmField val NINTH_MIGRATION: Migration = upgrade(9)
    }
}
