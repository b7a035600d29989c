package com.calberio.repository.core.data.transport

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.codec.StringListConverter
import app.disruption.SeenDisruptionDao
import banners.IgnoredBannerStore
import com.calberio.repository.core.data.transport.banners.IgnoredBanner
import com.calberio.repository.core.data.transport.disruptions.SeenDisruption
import com.calberio.repository.core.data.transport.home.HomeCard
import com.calberio.repository.core.data.transport.ixdanix.LastFetchTimestampEntity
import com.calberio.repository.core.data.transport.ixdanix.PlanEntity
import com.calberio.repository.core.data.transport.velvanix.model.TripPlannerEntity
import ixdanix.LastFetchTimestampDao
import ixdanix.PlanDao
import transport.home.HomeDao
import velvaNix.TripPlannerDao

/**
 * The app's local transport data (file "transport"): dismissed banners, trip-planner settings,
 * network plans and when they were fetched, seen disruptions and the home cards.
 */
@Database(
    entities = [
        IgnoredBanner::class,
        TripPlannerEntity::class,
        PlanEntity::class,
        LastFetchTimestampEntity::class,
        SeenDisruption::class,
        HomeCard::class,
    ],
    version = 12,
    exportSchema = false
)
@TypeConverters(StringListConverter::class)
abstract class TransportDatabase : RoomDatabase() {
    abstract fun ignoredBannerStore(): IgnoredBannerStore
    abstract fun tripPlannerDao(): TripPlannerDao
    internal abstract fun planDao(): PlanDao
    abstract fun lastFetchTimestampDao(): LastFetchTimestampDao
    abstract fun disruptionDao(): SeenDisruptionDao
    abstract fun homeDao(): HomeDao

    /**
     * The upgrades from version 3 (dismissed banners only) to 12, one version each; an older
     * database is rebuilt (the builder falls back to a destructive migration).
     */
    companion object {
        /** 3 to 4: the trip-planner settings. */
        fun migration1(): Migration = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `trip_planner` (`database_id` INTEGER NOT NULL, `bike_profile` TEXT NOT NULL, `walk_profile` TEXT NOT NULL, `walk_more` INTEGER NOT NULL, `excluded_modes` TEXT NOT NULL, PRIMARY KEY(`database_id`))")
            }
        }

        /** 4 to 5: the network plans, by label and link. */
        fun migration2(): Migration = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `network_plans` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `link` TEXT NOT NULL)")
            }
        }

        /** 5 to 6: when a plan last changed and its size. */
        fun migration3(): Migration = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `network_plans` ADD COLUMN `lastModifiedAt` INTEGER")
                db.execSQL("ALTER TABLE `network_plans` ADD COLUMN `sizeInMb` REAL")
            }
        }

        /** 6 to 7: where a plan comes from. */
        fun migration4(): Migration = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `network_plans` ADD COLUMN `source` TEXT")
            }
        }

        /** 7 to 8: when each kind of data was last fetched. */
        fun migration5(): Migration = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `last_fetch_timestamp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `lastFetchTimestamp` INTEGER NOT NULL)")
            }
        }

        /** 8 to 9: the plans' category. */
        fun migration6(): Migration = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `network_plans` ADD COLUMN `categoryLabel` TEXT")
                db.execSQL("ALTER TABLE `network_plans` ADD COLUMN `categoryCode` INTEGER")
            }
        }

        /** 9 to 10: the accessibility settings of the trip planner, off until set. */
        fun migration7(): Migration = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `trip_planner` ADD COLUMN `show_accessibility` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE `trip_planner` ADD COLUMN `wheelchair_accessible` INTEGER NOT NULL DEFAULT 0")
            }
        }

        /** 10 to 11: when a plan file was saved, and the disruptions the user has seen. */
        fun migration8(): Migration = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `network_plans` ADD COLUMN `lastSavedTimestamp` INTEGER")
                db.execSQL("CREATE TABLE IF NOT EXISTS `seen_disruptions` (`id` TEXT NOT NULL, `expires_on` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        /** 11 to 12: the home cards. */
        fun migration9(): Migration = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `home_cards` (`id` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }
    }
}
