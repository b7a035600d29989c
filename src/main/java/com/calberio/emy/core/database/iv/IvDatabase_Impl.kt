/*
 * Ties the abstract IvDatabase to a concrete SQLite schema at version 63. It builds each DAO
 * object on demand, reports the type converters and version-step migrations Room needs, and
 * supplies the open delegate that creates, drops and checks the same 28 tables. On open, Room
 * takes one of two paths through createOpenDelegate: an empty file gets createAllTables, while an
 * older file runs onPreMigrate, the migration chain, onValidateSchema and onPostMigrate. Every
 * open then ends in onOpen, which turns on foreign keys and starts invalidation tracking. The DDL,
 * the expected TableInfo sets, and the table lists given to the tracker and to clearAllTables all
 * describe one schema and must change together.
 */
package com.calberio.emy.core.database.iv

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.database.dao.ItineraryDao
import app.database.dao.ItineraryDaoImpl
import app.database.dao.SearchHistoryDao
import app.database.dao.SearchHistoryDaoImpl
import app.database.migration.ActionContextColumns59To60
import app.database.migration.ConverterMarker
import app.database.migration.FavoriteLineA11yFlags50To51
import app.database.migration.FavoriteLineAndRecentSubTitle58To59
import app.database.migration.FavoritePoiCategory51To52
import app.database.migration.FavoriteTablesRebuild20To21
import app.database.migration.GuidanceIndicationTable52To53
import app.database.migration.ItineraryQueryLogosModes23To24
import app.database.migration.JourneyAndRecentSchedulesColumns21To22
import app.database.migration.JourneyJsonEncoded27To28
import app.database.migration.JourneyPricingActionTicketColumns57To58
import app.database.migration.JourneyTicketsSelectionColumn22To23
import app.database.migration.Migration1To2
import app.database.migration.Migration2To3
import app.database.migration.Migration3To4
import app.database.migration.Migration6To7
import app.database.migration.Migration7To8
import app.database.migration.Migration8To9
import app.database.migration.Migration9To10
import app.database.migration.Migration10To11
import app.database.migration.Migration11To12
import app.database.migration.Migration12To13
import app.database.migration.Migration13To14
import app.database.migration.Migration14To15
import app.database.migration.Migration15To16
import app.database.migration.Migration16To17
import app.database.migration.Migration17To18
import app.database.migration.Migration18To19
import app.database.migration.Migration19To20
import app.database.migration.Migration29To30
import app.database.migration.Migration30To31
import app.database.migration.Migration31To32
import app.database.migration.Migration32To33
import app.database.migration.Migration33To34
import app.database.migration.Migration34To35
import app.database.migration.Migration35To36
import app.database.migration.Migration37To38
import app.database.migration.Migration40To41
import app.database.migration.Migration41To42
import app.database.migration.Migration42To43
import app.database.migration.Migration44To45
import app.database.migration.Migration45To46
import app.database.migration.Migration46To47
import app.database.migration.Migration47To48
import app.database.migration.Migration48To49
import app.database.migration.Migration60To61
import app.database.migration.Migration62To63
import app.database.migration.PathBookingMessage26To27
import app.database.migration.PathBookingUrl24To25
import app.database.migration.PathElevationAndCyclability4To5
import app.database.migration.PathVehicleNumber49To50
import app.database.migration.PricingAndJourneyRebuild25To26
import app.database.migration.RecentSchedulesRebuild28To29
import app.database.migration.RecentSchedulesTable5To6
import app.journey.db.AlternativeDao
import app.journey.db.AlternativeDaoImpl
import app.journey.db.CyclabilityDao
import app.journey.db.CyclabilityDaoImpl
import app.journey.db.CyclabilitySectionDao
import app.journey.db.CyclabilitySectionDaoImpl
import app.journey.db.DaoMarker
import app.journey.db.GuidanceIndicationDao
import app.journey.db.GuidanceIndicationDaoImpl
import app.journey.db.JourneyActionDao
import app.journey.db.JourneyActionDaoImpl
import app.journey.db.JourneyDao
import app.journey.db.JourneyDaoImpl
import app.journey.db.JourneyPricingActionDao
import app.journey.db.JourneyPricingActionEntity
import app.journey.db.NoteDao
import app.journey.db.NoteDaoContract
import app.journey.db.PathDao
import app.journey.db.PathDaoContract
import app.journey.db.PriceStepDao
import app.journey.db.PriceStepQueries
import app.journey.db.PricingDao
import app.journey.db.ShapeDao
import app.journey.db.ShapeQueries
import app.journey.db.StopDao
import app.journey.db.StopQueries
import app.journey.db.TicketInformationDao
import app.journey.db.TicketInformationDaoImpl
import app.journey.db.TripDao
import app.journey.db.TripDaoImpl
import app.schedules.db.RecentSchedulesDao
import app.schedules.db.RecentSchedulesDaoImpl
import favorite.db.FavoriteLineDao
import favorite.db.FavoriteLineDao_Impl
import favorite.db.FavoritePlaceDao
import favorite.db.FavoritePlaceDao_Impl
import favorite.db.FavoritePoiDao
import favorite.db.FavoritePoiDao_Impl
import favorite.db.FavoriteStopDao
import favorite.db.FavoriteStopDao_Impl
import favorite.db.FavoriteTripDao
import favorite.db.FavoriteTripDao_Impl
import kotlin.reflect.KClass

/**
 * Extends IvDatabase, and every DAO-producing field below passes this instance as its only
 * constructor argument. As a result, each DAO object is tied to the database object that created
 * it.
 */
class IvDatabase_Impl : IvDatabase() {
    /**
     * Built on the first read of the value and reused after that. Kotlin's default lazy mode
     * synchronizes that first call, so two threads asking at once still end up sharing one
     * FavoritePlaceDao_Impl for this database object.
     */
    private val favoritePlaceConverter: Lazy<FavoritePlaceDao> = lazy {
        FavoritePlaceDao_Impl(this)
    }
    /**
     * Same on-demand pattern for FavoriteLineDao. Opening the database does not construct any of
     * the 24 DAO objects; each is built only when first asked for.
     */
    private val favoriteLineConverter: Lazy<FavoriteLineDao> = lazy {
        FavoriteLineDao_Impl(this)
    }
    /**
     * Holds the FavoriteStopDao_Impl. The declared interface type is also the key under which its
     * converter classes are reported in getRequiredTypeConverterClasses.
     */
    private val favoriteStopConverter: Lazy<FavoriteStopDao> = lazy {
        FavoriteStopDao_Impl(this)
    }
    /**
     * Holds the FavoritePoiDao_Impl, created with this database like every other lazy field here.
     */
    private val favoritePoiConverter: Lazy<FavoritePoiDao> = lazy {
        FavoritePoiDao_Impl(this)
    }
    /**
     * Holds the FavoriteTripDao_Impl. It is keyed as FavoriteTripDao in the converter map.
     */
    private val favoriteTripConverter: Lazy<FavoriteTripDao> = lazy {
        FavoriteTripDao_Impl(this)
    }

    /**
     * Declared as SearchHistoryDao and backed by SearchHistoryDaoImpl. The converter map pairs the
     * same two types.
     */
    private val itineraryQueryConverter: Lazy<SearchHistoryDao> = lazy {
        SearchHistoryDaoImpl(this)
    }

    /**
     * Declared as ItineraryDao and backed by ItineraryDaoImpl.
     */
    private val travelerConverter: Lazy<ItineraryDao> = lazy {
        ItineraryDaoImpl(this)
    }
    /**
     * Declared as TripDao and backed by TripDaoImpl.
     */
    private val journeyConverter: Lazy<TripDao> = lazy {
        TripDaoImpl(this)
    }
    /**
     * Declared as JourneyDao and backed by JourneyDaoImpl.
     */
    private val journeyActionConverter: Lazy<JourneyDao> = lazy {
        JourneyDaoImpl(this)
    }
    /**
     * Declared as JourneyActionDao and backed by JourneyActionDaoImpl.
     */
    private val pathConverter: Lazy<JourneyActionDao> = lazy {
        JourneyActionDaoImpl(this)
    }
    /**
     * Here the declared type is the contract PathDaoContract and the object built is PathDao, so
     * callers see only the contract. getRequiredTypeConverterClasses also keys this one by
     * PathDaoContract, not by PathDao.
     */
    private val shapeConverter: Lazy<PathDaoContract> = lazy {
        PathDao(this)
    }
    /**
     * Declared as CyclabilityDao and backed by CyclabilityDaoImpl.
     */
    private val cyclabilityConverter: Lazy<CyclabilityDao> = lazy {
        CyclabilityDaoImpl(this)
    }
    /**
     * Declared as CyclabilitySectionDao and backed by CyclabilitySectionDaoImpl.
     */
    private val cyclabilitySectionConverter: Lazy<CyclabilitySectionDao> = lazy {
        CyclabilitySectionDaoImpl(this)
    }
    /**
     * Declared as ShapeQueries and built from ShapeDao. The converter map uses the declared type,
     * not the class built, as its key.
     */
    private val stopConverter: Lazy<ShapeQueries> = lazy {
        ShapeDao(this)
    }
    /**
     * Declared as StopQueries and built from StopDao, keyed the same way in the converter map.
     */
    private val tripConverter: Lazy<StopQueries> = lazy {
        StopDao(this)
    }
    /**
     * Declared as ConverterMarker and built from IvDatabaseDaoImpl. The converter map pairs these
     * same two types.
     */
    private val recentSchedulesConverter: Lazy<ConverterMarker> = lazy {
        IvDatabaseDaoImpl(this)
    }
    /**
     * Declared as RecentSchedulesDao and backed by RecentSchedulesDaoImpl.
     */
    private val pricingConverter: Lazy<RecentSchedulesDao> = lazy {
        RecentSchedulesDaoImpl(this)
    }

    /**
     * Declared as DaoMarker and built from PricingDao. The converter map uses DaoMarker as the key
     * for PricingDao's converters.
     */
    private val journeyPricingActionConverter: Lazy<DaoMarker> = lazy {
        PricingDao(this)
    }
    /**
     * Declared as JourneyPricingActionEntity and built from JourneyPricingActionDao. The converter
     * map keys it by JourneyPricingActionEntity to match.
     */
    private val journeyPricingActionTicketConverter: Lazy<JourneyPricingActionEntity> = lazy {
        JourneyPricingActionDao(this)
    }
    /**
     * Declared as TicketInformationDao and backed by TicketInformationDaoImpl.
     */
    private val ticketInformationConverter: Lazy<TicketInformationDao> = lazy {
        TicketInformationDaoImpl(this)
    }
    /**
     * Declared as PriceStepQueries and built from PriceStepDao.
     */
    private val priceStepConverter: Lazy<PriceStepQueries> = lazy {
        PriceStepDao(this)
    }
    /**
     * Declared as AlternativeDao and backed by AlternativeDaoImpl.
     */
    private val alternativeConverter: Lazy<AlternativeDao> = lazy {
        AlternativeDaoImpl(this)
    }
    /**
     * Declared as GuidanceIndicationDao and backed by GuidanceIndicationDaoImpl.
     */
    private val guidanceIndicationConverter: Lazy<GuidanceIndicationDao> = lazy {
        GuidanceIndicationDaoImpl(this)
    }
    /**
     * Declared as NoteDaoContract and built from NoteDao. This is the last of the 24 lazy DAO
     * fields, each of which has exactly one entry in the converter map below.
     */
    private val searchHistoryConverter: Lazy<NoteDaoContract> = lazy {
        NoteDao(this)
    }

    /**
     * Reports, for each DAO type, the converter classes its implementation asks for, read from
     * that implementation's getRequiredConverters. Room checks these classes against the converter
     * instances handed to the database builder and fails during setup when a required one is
     * absent. There is one key per lazy field above, using the same declared type, so adding a DAO
     * means adding both a field and an entry here.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // A new map is built on every call. Keys are class objects, so writing the same type twice
        // would replace the earlier list rather than merge the two.
        val map = mutableMapOf<KClass<*>, List<KClass<*>>>()
        map[FavoritePlaceDao::class] = FavoritePlaceDao_Impl.getRequiredConverters()
        map[FavoriteLineDao::class] = FavoriteLineDao_Impl.getRequiredConverters()
        map[FavoriteStopDao::class] = FavoriteStopDao_Impl.getRequiredConverters()
        map[FavoritePoiDao::class] = FavoritePoiDao_Impl.getRequiredConverters()
        map[FavoriteTripDao::class] = FavoriteTripDao_Impl.getRequiredConverters()
        map[SearchHistoryDao::class] = SearchHistoryDaoImpl.getRequiredConverters()
        map[ItineraryDao::class] = ItineraryDaoImpl.getRequiredConverters()
        map[TripDao::class] = TripDaoImpl.getRequiredConverters()
        map[JourneyDao::class] = JourneyDaoImpl.getRequiredConverters()
        map[JourneyActionDao::class] = JourneyActionDaoImpl.getRequiredConverters()
        // PathDaoContract, not PathDao, is the key, matching the declared type of the field that
        // holds the PathDao.
        map[PathDaoContract::class] = PathDao.getRequiredConverters()
        map[CyclabilityDao::class] = CyclabilityDaoImpl.getRequiredConverters()
        map[CyclabilitySectionDao::class] = CyclabilitySectionDaoImpl.getRequiredConverters()
        map[ShapeQueries::class] = ShapeDao.getRequiredConverters()
        map[StopQueries::class] = StopDao.getRequiredConverters()
        // ConverterMarker is paired with IvDatabaseDaoImpl, the same pairing used by the
        // recentSchedulesConverter field.
        map[ConverterMarker::class] = IvDatabaseDaoImpl.getRequiredConverters()
        map[RecentSchedulesDao::class] = RecentSchedulesDaoImpl.getRequiredConverters()
        // DaoMarker is paired with PricingDao, as in the journeyPricingActionConverter field.
        map[DaoMarker::class] = PricingDao.getRequiredConverters()
        // JourneyPricingActionEntity is paired with JourneyPricingActionDao, as in the
        // journeyPricingActionTicketConverter field.
        map[JourneyPricingActionEntity::class] = JourneyPricingActionDao.getRequiredConverters()
        map[TicketInformationDao::class] = TicketInformationDaoImpl.getRequiredConverters()
        map[PriceStepQueries::class] = PriceStepDao.getRequiredConverters()
        map[AlternativeDao::class] = AlternativeDaoImpl.getRequiredConverters()
        map[GuidanceIndicationDao::class] = GuidanceIndicationDaoImpl.getRequiredConverters()
        map[NoteDaoContract::class] = NoteDao.getRequiredConverters()
        return map
    }

    /**
     * Returns the version-step migrations that Room chains to bring an older file up to version
     * 63. Room indexes each step by its start and end version, so list order does not decide which
     * step runs. For example, a file at version 20 goes through 20 to 21, then 21 to 22, and
     * onward. The autoMigrationSpecs argument is not read, which fits
     * getRequiredAutoMigrationSpecClasses asking for no specs.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // A fresh list with fresh migration objects is built on each call, so no step object is
        // shared between database instances.
        val autoMigrationsList: MutableList<Migration> = mutableListOf()
        // Steps from 1 to 2 through 35 to 36 each advance one version. A version-1 file therefore
        // passes through every one of them, in version order, before reaching the later steps.
        autoMigrationsList.add(Migration1To2())
        autoMigrationsList.add(Migration2To3())
        autoMigrationsList.add(Migration3To4())
        // Room selects this and every later step only by its start and end version, never by its
        // class name.
        autoMigrationsList.add(PathElevationAndCyclability4To5())
        autoMigrationsList.add(RecentSchedulesTable5To6())
        autoMigrationsList.add(Migration6To7())
        autoMigrationsList.add(Migration7To8())
        autoMigrationsList.add(Migration8To9())
        autoMigrationsList.add(Migration9To10())
        autoMigrationsList.add(Migration10To11())
        autoMigrationsList.add(Migration11To12())
        autoMigrationsList.add(Migration12To13())
        autoMigrationsList.add(Migration13To14())
        autoMigrationsList.add(Migration14To15())
        autoMigrationsList.add(Migration15To16())
        autoMigrationsList.add(Migration16To17())
        autoMigrationsList.add(Migration17To18())
        autoMigrationsList.add(Migration18To19())
        autoMigrationsList.add(Migration19To20())
        // Like the steps around it, this one moves the file exactly one version, from 20 to 21.
        autoMigrationsList.add(FavoriteTablesRebuild20To21())
        autoMigrationsList.add(JourneyAndRecentSchedulesColumns21To22())
        autoMigrationsList.add(JourneyTicketsSelectionColumn22To23())
        autoMigrationsList.add(ItineraryQueryLogosModes23To24())
        autoMigrationsList.add(PathBookingUrl24To25())
        autoMigrationsList.add(PricingAndJourneyRebuild25To26())
        autoMigrationsList.add(PathBookingMessage26To27())
        autoMigrationsList.add(JourneyJsonEncoded27To28())
        autoMigrationsList.add(RecentSchedulesRebuild28To29())
        autoMigrationsList.add(Migration29To30())
        autoMigrationsList.add(Migration30To31())
        autoMigrationsList.add(Migration31To32())
        autoMigrationsList.add(Migration32To33())
        autoMigrationsList.add(Migration33To34())
        autoMigrationsList.add(Migration34To35())
        autoMigrationsList.add(Migration35To36())
        // No step in this list starts at 36, 38, 39, 43, 53 through 56, or 61. A file stored at
        // one of those versions can only move on through migrations given to the builder, or
        // through the builder's destructive fallback, which ends in dropAllTables followed by
        // createAllTables.
        autoMigrationsList.add(Migration37To38())
        autoMigrationsList.add(Migration40To41())
        autoMigrationsList.add(Migration41To42())
        autoMigrationsList.add(Migration42To43())
        autoMigrationsList.add(Migration44To45())
        autoMigrationsList.add(Migration45To46())
        autoMigrationsList.add(Migration46To47())
        autoMigrationsList.add(Migration47To48())
        autoMigrationsList.add(Migration48To49())
        autoMigrationsList.add(PathVehicleNumber49To50())
        autoMigrationsList.add(FavoriteLineA11yFlags50To51())
        autoMigrationsList.add(FavoritePoiCategory51To52())
        autoMigrationsList.add(GuidanceIndicationTable52To53())
        // The step after 52 to 53 starts at 57. Versions 53 through 56 therefore have no outgoing
        // step in this list.
        autoMigrationsList.add(JourneyPricingActionTicketColumns57To58())
        autoMigrationsList.add(FavoriteLineAndRecentSubTitle58To59())
        autoMigrationsList.add(ActionContextColumns59To60())
        autoMigrationsList.add(Migration60To61())
        // This is the final step, ending at 63, which equals the version passed to
        // RoomOpenDelegate below. A file at 62 needs only this one step.
        autoMigrationsList.add(Migration62To63())
        return autoMigrationsList
    }

    /**
     * Returns an empty set, so Room asks the builder for no AutoMigrationSpec instances and
     * createAutoMigrations gets nothing useful in its map argument.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val autoMigrationSpecClasses: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return autoMigrationSpecClasses
    }

    /**
     * Builds the delegate Room consults each time it opens the file. Its version and hashes are
     * compared with what the file records, and its overrides create, drop, migrate-around and
     * validate the 28 tables.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 63 is written to new files and is the target of the migration chain.
        // identityHash must equal the value createAllTables inserts into room_master_table, and
        // Room also accepts a file holding legacyIdentityHash. A file whose stored hash matches
        // neither is rejected at open, because its schema changed without a version change.
        val openDelegate = object :
            RoomOpenDelegate(version = 63, identityHash = "3fbace8c8423187186a7a39089f9da56", legacyIdentityHash = "a6ab715940c73fd17e38aeb095bf1429") {
            // Creates the full version-63 schema on an empty file in one pass, both for new files
            // and after a destructive rebuild. Every statement uses IF NOT EXISTS, so a table
            // already present is kept as it is and its shape is not checked here. A foreign key
            // may name a table created later in the list, as favorite_trip names journey, because
            // SQLite resolves references only when rows are written.
            override fun createAllTables(connection: SQLiteConnection) {
                // uid is a TEXT primary key that SQLite does not generate, so every insert must
                // supply it. place_id defaults to the empty string, so a row written without it
                // reads back '' rather than null.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_place` (`uid` TEXT NOT NULL, `place_id` TEXT NOT NULL DEFAULT '', `name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `street` TEXT, `type` TEXT NOT NULL, `city` TEXT, `postalCode` TEXT, PRIMARY KEY(`uid`))")
                // color and text_color are required integers. subTitle carries an explicit DEFAULT
                // NULL, and onValidateSchema records that default as the text NULL, so both places
                // must change together.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_line` (`uid` TEXT NOT NULL, `line_id` TEXT NOT NULL, `color` INTEGER NOT NULL, `text_color` INTEGER NOT NULL, `l_name` TEXT NOT NULL, `s_name` TEXT NOT NULL, `subTitle` TEXT DEFAULT NULL, `mode` TEXT, `a11yFlags` TEXT, `subnetwork_id` TEXT, `subnetwork_name` TEXT, PRIMARY KEY(`uid`))")
                // lines is required but defaults to the empty string. creation_date and
                // update_date are nullable text with no default.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_stop` (`uid` TEXT NOT NULL, `stop_id` TEXT NOT NULL, `name` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `city` TEXT, `mode` TEXT, `lines` TEXT NOT NULL DEFAULT '', `creation_date` TEXT, `update_date` TEXT, `in_stop_area_id` TEXT, PRIMARY KEY(`uid`))")
                // categoryId and logoUrl are nullable, while the coordinates, name and type are
                // required.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_poi` (`uid` TEXT NOT NULL, `poi_id` TEXT NOT NULL, `name` TEXT NOT NULL, `street` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `type` TEXT NOT NULL, `categoryId` TEXT, `logoUrl` TEXT, `city` TEXT, `postalCode` TEXT, PRIMARY KEY(`uid`))")
                // Each favourite trip points to one required journey and one optional journey.
                // Both keys cascade: deleting either referenced journey deletes the favourite row,
                // and changing a journey's uid rewrites the reference. A null journeyToUid is not
                // checked against journey at all.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_trip` (`uid` TEXT NOT NULL, `journeyFromUid` INTEGER NOT NULL, `journeyToUid` INTEGER, PRIMARY KEY(`uid`), FOREIGN KEY(`journeyFromUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`journeyToUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                // Indexes on the child key columns let SQLite find referencing rows when a journey
                // is deleted or its uid changes. Without them, each cascade would scan the whole
                // favorite_trip table.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_favorite_trip_journeyFromUid` ON `favorite_trip` (`journeyFromUid`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_favorite_trip_journeyToUid` ON `favorite_trip` (`journeyToUid`)")
                // The from_, to_ and via_ column groups each describe one place. In the to_ group,
                // uid, coordinates and name are required, while every from_ and via_ column is
                // nullable, so a query can be stored with only its to_ place. queryType defaults
                // to 'LEAVE_AT' for rows written without it.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_query` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startDate` TEXT, `endDate` TEXT, `itineraryStepType` TEXT NOT NULL, `queryType` TEXT NOT NULL DEFAULT 'LEAVE_AT', `itineraryOptions` TEXT, `type` TEXT NOT NULL, `from_uid` TEXT, `from_latitude` REAL, `from_longitude` REAL, `from_name` TEXT, `from_description` TEXT, `from_fullName` TEXT, `to_uid` TEXT NOT NULL, `to_latitude` REAL NOT NULL, `to_longitude` REAL NOT NULL, `to_name` TEXT NOT NULL, `to_description` TEXT, `to_fullName` TEXT, `via_uid` TEXT, `via_latitude` REAL, `via_longitude` REAL, `via_name` TEXT, `via_description` TEXT, `via_fullName` TEXT)")
                // queryId has no foreign key, so SQLite does not stop it from naming a query that
                // does not exist. Deleting an itinerary query also leaves its traveler rows in
                // place.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `traveler` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queryId` INTEGER NOT NULL, `age` INTEGER, `accessibilityProfile` INTEGER NOT NULL)")
                // In the co2_ group every column is required except co2_carValue, whereas the
                // nox_, pm10_ and bike_info_ groups are fully nullable. canShowSummary and
                // fareAvailability are INTEGER columns whose default is written as false, and the
                // validation map records that same text.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `journey` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `startDate` TEXT NOT NULL, `arrivalDate` TEXT NOT NULL, `duration` INTEGER NOT NULL, `totalWalkingTime` INTEGER, `summaryCode` TEXT NOT NULL DEFAULT '', `canShowSummary` INTEGER NOT NULL DEFAULT false, `fareAvailability` INTEGER NOT NULL DEFAULT false, `stepType` TEXT NOT NULL DEFAULT '', `jsonEncoded` TEXT NOT NULL DEFAULT '', `co2_uid` INTEGER NOT NULL, `co2_value` REAL NOT NULL, `co2_carValue` INTEGER, `co2_deltaPercentage` INTEGER NOT NULL, `nox_uid` INTEGER, `nox_value` REAL, `nox_carValue` INTEGER, `nox_deltaPercentage` INTEGER, `pm10_uid` INTEGER, `pm10_value` REAL, `pm10_carValue` INTEGER, `pm10_deltaPercentage` INTEGER, `bike_info_uid` INTEGER, `bike_info_bikeCriterion` TEXT, `bike_info_duration` TEXT)")
                // The primary key here is actionUid, not uid. Delete cascades from journey, but
                // update is NO ACTION: changing the uid of a journey that still has actions makes
                // the statement fail, whereas path rows would follow the new uid.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `journey_action` (`actionUid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journeyUid` INTEGER NOT NULL, `type` TEXT, `bookingUrl` TEXT, `ticketingUrl` TEXT, `context` TEXT NOT NULL DEFAULT '', FOREIGN KEY(`journeyUid`) REFERENCES `journey`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // This index serves the journeyUid lookups that the cascade and NO ACTION checks
                // perform whenever a journey row is deleted or re-keyed.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_journey_action_journeyUid` ON `journey_action` (`journeyUid`)")
                // Each path belongs to one journey and is deleted with it. Every extraData_ column
                // is nullable, so a path can carry none of them; nested groups such as
                // extraData_fromStation_ and extraData_checkin_ add a second name level. In start_
                // and end_ only city is optional, and display_card, display_preview and
                // display_roadmap default to true.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `path` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journeyUid` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `endDate` TEXT NOT NULL, `mode` TEXT NOT NULL, `startDate` TEXT NOT NULL, `actions` TEXT NOT NULL DEFAULT '', `previousWaitingTime` INTEGER, `extraData_uid` INTEGER, `extraData_colorInt` INTEGER, `extraData_id` TEXT, `extraData_number` TEXT, `extraData_stands` INTEGER, `extraData_standsPMR` INTEGER, `extraData_destination` TEXT, `extraData_waitingDuration` INTEGER, `extraData_textColorInt` INTEGER, `extraData_link` TEXT, `extraData_pointType` TEXT, `extraData_positiveElevation` INTEGER, `extraData_negativeElevation` INTEGER, `extraData_todZoneId` TEXT, `extraData_todLineId` TEXT, `extraData_service` TEXT, `extraData_externalGuidanceApplications` TEXT, `extraData_direction` TEXT, `extraData_bookingUrl` TEXT, `extraData_hasSpecificInformation` INTEGER DEFAULT false, `extraData_seats` INTEGER, `extraData_subscriptionUrl` TEXT, `extraData_availableStands` INTEGER, `extraData_containsRealTime` INTEGER, `extraData_vehicleNumber` TEXT, `extraData_fromStation_uid` INTEGER, `extraData_fromStation_vehicles` INTEGER, `extraData_fromStation_stands` INTEGER, `extraData_fromStation_totalStands` INTEGER, `extraData_toStation_uid` INTEGER, `extraData_toStation_vehicles` INTEGER, `extraData_toStation_stands` INTEGER, `extraData_toStation_totalStands` INTEGER, `extraData_brand_uid` INTEGER, `extraData_brand_name` TEXT, `extraData_brand_logoUrl` TEXT, `extraData_brand_color` INTEGER, `extraData_brand_url` TEXT, `extraData_checkin_uid` INTEGER, `extraData_checkin_batteryLevel` INTEGER, `extraData_checkin_autonomy` INTEGER, `extraData_checkin_isReserved` INTEGER, `extraData_checkin_isDisabled` INTEGER, `extraData_checkin_isLocked` INTEGER, `extraData_subnetwork_id` TEXT, `extraData_subnetwork_name` TEXT, `extraData_disruption_uid` INTEGER, `extraData_disruption_total` INTEGER, `extraData_disruption_criticalityKey` TEXT, `extraData_disruption_disruptionsIds` TEXT, `start_uid` INTEGER NOT NULL, `start_id` TEXT NOT NULL, `start_lat` REAL NOT NULL, `start_lon` REAL NOT NULL, `start_name` TEXT NOT NULL, `start_hide` INTEGER NOT NULL, `start_city` TEXT, `start_displayName` TEXT NOT NULL DEFAULT '', `start_hideTransitInstruction` INTEGER NOT NULL DEFAULT 0, `end_uid` INTEGER NOT NULL, `end_id` TEXT NOT NULL, `end_lat` REAL NOT NULL, `end_lon` REAL NOT NULL, `end_name` TEXT NOT NULL, `end_hide` INTEGER NOT NULL, `end_city` TEXT, `end_displayName` TEXT NOT NULL DEFAULT '', `end_hideTransitInstruction` INTEGER NOT NULL DEFAULT 0, `display_card` INTEGER NOT NULL DEFAULT true, `display_preview` INTEGER NOT NULL DEFAULT true, `display_roadmap` INTEGER NOT NULL DEFAULT true, FOREIGN KEY(`journeyUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                // Supports the journey-to-path cascade. Deleting one journey first finds its paths
                // here, and their own children cascade from there.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_path_journeyUid` ON `path` (`journeyUid`)")
                // Child of path. Deleting a journey removes its paths and, through them, these
                // shape rows.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `shape` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathUid` INTEGER NOT NULL, `shape` TEXT NOT NULL, FOREIGN KEY(`pathUid`) REFERENCES `path`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_shape_pathUid` ON `shape` (`pathUid`)")
                // Also a child of path. Recommended, normal and discouraged percentages are all
                // required integers.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `cyclability` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathId` INTEGER NOT NULL, `recommendedPercent` INTEGER NOT NULL, `normalPercent` INTEGER NOT NULL, `discouragedPercent` INTEGER NOT NULL, FOREIGN KEY(`pathId`) REFERENCES `path`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cyclability_pathId` ON `cyclability` (`pathId`)")
                // Third level of a cascade chain that runs journey, path, cyclability,
                // cyclability_section, with every link cascading on both delete and update.
                // Deleting journey 7 therefore removes its paths, their cyclability rows and those
                // rows' sections in one statement. The shape column defaults to NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `cyclability_section` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cyclabilityUid` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `percent` INTEGER NOT NULL, `value` TEXT NOT NULL, `shape` TEXT DEFAULT NULL, FOREIGN KEY(`cyclabilityUid`) REFERENCES `cyclability`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cyclability_section_cyclabilityUid` ON `cyclability_section` (`cyclabilityUid`)")
                // pathUid defaults to 0. With foreign keys on, a row stored with that default is
                // accepted only if a path with uid 0 exists, and AUTOINCREMENT keys begin at 1
                // unless a uid is written explicitly.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `stop` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathUid` INTEGER NOT NULL DEFAULT 0, `id` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `name` TEXT NOT NULL, `realtime` INTEGER NOT NULL, FOREIGN KEY(`pathUid`) REFERENCES `path`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_stop_pathUid` ON `stop` (`pathUid`)")
                // A trip row must reference an itinerary query and may reference up to two
                // journeys. Deleting the query or either journey removes the trip, and null
                // journey columns are skipped by the check.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `trip` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queryUid` INTEGER NOT NULL, `journeyFromUid` INTEGER, `journeyToUid` INTEGER, `journeyType` INTEGER NOT NULL, FOREIGN KEY(`journeyFromUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`journeyToUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`queryUid`) REFERENCES `itinerary_query`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                // One index per foreign key column, three in total, so each of the three parent
                // tables can find its trips without a scan.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_trip_queryUid` ON `trip` (`queryUid`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_trip_journeyFromUid` ON `trip` (`journeyFromUid`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_trip_journeyToUid` ON `trip` (`journeyToUid`)")
                // uid is the row key, while id is kept unique by the index created next. color and
                // text_color are nullable here, unlike in favorite_line.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `recent_schedules` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `subTitle` TEXT DEFAULT NULL, `type` TEXT NOT NULL, `mode` TEXT NOT NULL, `color` INTEGER, `text_color` INTEGER, `s_name` TEXT, `sub_networkid` TEXT, `sub_networkname` TEXT)")
                // The only unique index in the schema. Writing a second row with an id already
                // stored violates it, and the outcome depends on the conflict clause of the
                // statement doing the write.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_schedules_id` ON `recent_schedules` (`id`)")
                // journeyUid has no foreign key here, so deleting a journey leaves its pricing
                // rows behind. The pricing actions, their tickets and the ticket information below
                // a pricing row are removed only when that pricing row itself is deleted.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `pricing` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journeyUid` INTEGER NOT NULL, `totalPrice_amount` INTEGER, `totalPrice_currency` TEXT)")
                // Removed along with its pricing row. Because ON UPDATE is NO ACTION, changing a
                // pricing uid that actions still reference makes the statement fail.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `journey_pricing_action` (`actionUid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pricingUid` INTEGER NOT NULL, `type` TEXT, `context` TEXT NOT NULL DEFAULT '', FOREIGN KEY(`pricingUid`) REFERENCES `pricing`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_journey_pricing_action_pricingUid` ON `journey_pricing_action` (`pricingUid`)")
                // Third level of the pricing chain: deleting a pricing row removes its actions
                // and, through them, these tickets. The reference targets actionUid in
                // journey_pricing_action, not a uid column, and every column other than the two
                // keys is nullable.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `journey_pricing_action_ticket` (`ticketUid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionUid` INTEGER NOT NULL, `id` TEXT, `name` TEXT, `subtitle` TEXT, `description` TEXT, `quantity` INTEGER, `startDate` TEXT, `productId` TEXT, `transportClass` TEXT, `isNorraLin` INTEGER, `zones` TEXT, `purchaseStartDate` TEXT, `city` TEXT, `priceCategory` TEXT, `provider_id` TEXT, `provider_name` TEXT, `totalPrice_amount` INTEGER, `totalPrice_currency` TEXT, `od_originId` TEXT, `od_destinationId` TEXT, `od_viaZoneId` TEXT, FOREIGN KEY(`actionUid`) REFERENCES `journey_pricing_action`(`actionUid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_journey_pricing_action_ticket_actionUid` ON `journey_pricing_action_ticket` (`actionUid`)")
                // Unlike the action chain, updates cascade here as well, so a changed pricing uid
                // is carried into these rows. purchasable is required.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `ticket_information` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `pricingUid` INTEGER NOT NULL, `ticketName` TEXT, `provider` TEXT, `purchasable` INTEGER NOT NULL, `totalPrice_amount` INTEGER, `totalPrice_currency` TEXT, FOREIGN KEY(`pricingUid`) REFERENCES `pricing`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ticket_information_pricingUid` ON `ticket_information` (`pricingUid`)")
                // Removed with its ticket_information row, which is itself removed with its
                // pricing row. Every column in the origin_ and destination_ groups is required.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `price_step` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ticketInformationUid` INTEGER NOT NULL, `origin_uid` INTEGER NOT NULL, `origin_name` TEXT NOT NULL, `origin_city` TEXT NOT NULL, `destination_uid` INTEGER NOT NULL, `destination_name` TEXT NOT NULL, `destination_city` TEXT NOT NULL, FOREIGN KEY(`ticketInformationUid`) REFERENCES `ticket_information`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_price_step_ticketInformationUid` ON `price_step` (`ticketInformationUid`)")
                // Stands apart from the rest: no foreign keys and no indexes, and name and city
                // are both required.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `price_step_info` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `city` TEXT NOT NULL)")
                // Child of path, removed with it. In the brand_ group uid, name and logoUrl are
                // required, while color and url are optional.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `alternative` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathId` INTEGER NOT NULL, `id` TEXT NOT NULL, `type` TEXT NOT NULL, `batteryLevel` INTEGER, `autonomy` INTEGER, `brand_uid` INTEGER NOT NULL, `brand_name` TEXT NOT NULL, `brand_logoUrl` TEXT NOT NULL, `brand_color` INTEGER, `brand_url` TEXT, FOREIGN KEY(`pathId`) REFERENCES `path`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_alternative_pathId` ON `alternative` (`pathId`)")
                // Child of path. Duration is held in milliseconds and distance in meters, both
                // required; iconType is optional.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `guidance_indication` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathId` INTEGER NOT NULL, `instruction` TEXT NOT NULL, `startLatitude` REAL NOT NULL, `startLongitude` REAL NOT NULL, `durationMilliseconds` INTEGER NOT NULL, `distanceMeters` INTEGER NOT NULL, `iconType` TEXT, FOREIGN KEY(`pathId`) REFERENCES `path`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_guidance_indication_pathId` ON `guidance_indication` (`pathId`)")
                // The key is the pair of entityType and entityId, so one entityId may appear once
                // for each entity type. addedAt is required.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`entityType` TEXT NOT NULL, `entityId` TEXT NOT NULL, `addedAt` TEXT NOT NULL, PRIMARY KEY(`entityType`, `entityId`))")
                // uid is caller-supplied text. type defaults to 'ADDRESS', and modes is required
                // with no default, so every insert has to provide it.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `search_history_place` (`uid` TEXT NOT NULL, `internalId` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `fullName` TEXT, `type` TEXT NOT NULL DEFAULT 'ADDRESS', `logo` TEXT, `modes` TEXT NOT NULL, PRIMARY KEY(`uid`))")
                // color and textColor are stored here as required TEXT, unlike favorite_line,
                // which stores colors as integers.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `search_history_line` (`uid` TEXT NOT NULL, `name` TEXT, `subTitle` TEXT, `fullName` TEXT, `internalId` TEXT NOT NULL, `mode` TEXT NOT NULL, `color` TEXT NOT NULL, `textColor` TEXT NOT NULL, `shortName` TEXT NOT NULL, PRIMARY KEY(`uid`))")
                // Child of path, removed with it. description is required.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `note` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathUid` INTEGER NOT NULL, `description` TEXT NOT NULL, FOREIGN KEY(`pathUid`) REFERENCES `path`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_note_pathUid` ON `note` (`pathUid`)")
                // Room's own bookkeeping table, created last. The value inserted next is the same
                // text as identityHash above, and INSERT OR REPLACE keeps a single row with that
                // id no matter how often this runs.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3fbace8c8423187186a7a39089f9da56')")
            }

            // Drops the 28 app tables when Room rebuilds the file instead of migrating.
            // room_master_table is not in the list, and the createAllTables call that follows
            // overwrites its row. IF EXISTS lets this run against files from older versions that
            // lack some of these tables.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `favorite_place`")
                connection.execSQL("DROP TABLE IF EXISTS `favorite_line`")
                connection.execSQL("DROP TABLE IF EXISTS `favorite_stop`")
                connection.execSQL("DROP TABLE IF EXISTS `favorite_poi`")
                connection.execSQL("DROP TABLE IF EXISTS `favorite_trip`")
                connection.execSQL("DROP TABLE IF EXISTS `itinerary_query`")
                connection.execSQL("DROP TABLE IF EXISTS `traveler`")
                connection.execSQL("DROP TABLE IF EXISTS `journey`")
                connection.execSQL("DROP TABLE IF EXISTS `journey_action`")
                connection.execSQL("DROP TABLE IF EXISTS `path`")
                connection.execSQL("DROP TABLE IF EXISTS `shape`")
                connection.execSQL("DROP TABLE IF EXISTS `cyclability`")
                connection.execSQL("DROP TABLE IF EXISTS `cyclability_section`")
                connection.execSQL("DROP TABLE IF EXISTS `stop`")
                connection.execSQL("DROP TABLE IF EXISTS `trip`")
                connection.execSQL("DROP TABLE IF EXISTS `recent_schedules`")
                connection.execSQL("DROP TABLE IF EXISTS `pricing`")
                connection.execSQL("DROP TABLE IF EXISTS `journey_pricing_action`")
                connection.execSQL("DROP TABLE IF EXISTS `journey_pricing_action_ticket`")
                connection.execSQL("DROP TABLE IF EXISTS `ticket_information`")
                connection.execSQL("DROP TABLE IF EXISTS `price_step`")
                connection.execSQL("DROP TABLE IF EXISTS `price_step_info`")
                connection.execSQL("DROP TABLE IF EXISTS `alternative`")
                connection.execSQL("DROP TABLE IF EXISTS `guidance_indication`")
                connection.execSQL("DROP TABLE IF EXISTS `search_history`")
                connection.execSQL("DROP TABLE IF EXISTS `search_history_place`")
                connection.execSQL("DROP TABLE IF EXISTS `search_history_line`")
                connection.execSQL("DROP TABLE IF EXISTS `note`")
            }

            // No extra work happens after creation: a new file starts with empty tables and no
            // seed rows.
            override fun onCreate(connection: SQLiteConnection) {
            }

            // Runs on every open, after creation or migration has finished.
            override fun onOpen(connection: SQLiteConnection) {
                connection.execSQL("PRAGMA foreign_keys = ON")
                // Prepares invalidation tracking on this connection, so writes to the tables named
                // in createInvalidationTracker can notify observers.
                internalInitInvalidationTracker(connection)
            }

            // Nothing runs after migrations; onValidateSchema has already passed before this is
            // reached.
            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Runs before the first migration step when an older file is upgraded.
            override fun onPreMigrate(connection: SQLiteConnection) {
                // Removes any FTS content-sync triggers Room has recorded. None of the CREATE
                // statements in this schema makes an FTS table.
                dropFtsSyncTriggers(connection)
            }

            // Checks that each table in the file matches what the entities expect. For each table
            // in turn it builds the expected TableInfo from columns, foreign keys and indices,
            // reads the actual one with TableInfo.read, and compares the two. The first mismatch
            // returns a failed result naming the table and entity class and printing both shapes,
            // and Room stops the open with that message; only when all 28 tables match is the
            // result valid.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                // Each Column gives its name, declared type, whether it is NOT NULL, its position
                // in the primary key (0 when not part of the key) and its default as SQL text.
                // That default is null when there is no DEFAULT clause and keeps its quotes
                // otherwise, as in the empty string ''.
                val _columnsFavoritePlaceEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "TEXT", true, 1, null, 1), "place_id" to TableInfo.Column("place_id", "TEXT", true, 0, "''", 1), "name" to TableInfo.Column("name", "TEXT", false, 0, null, 1), "latitude" to TableInfo.Column("latitude", "REAL", true, 0, null, 1), "longitude" to TableInfo.Column("longitude", "REAL", true, 0, null, 1), "street" to TableInfo.Column("street", "TEXT", false, 0, null, 1), "type" to TableInfo.Column("type", "TEXT", true, 0, null, 1), "city" to TableInfo.Column("city", "TEXT", false, 0, null, 1), "postalCode" to TableInfo.Column("postalCode", "TEXT", false, 0, null, 1))
                // Empty foreign key and index sets mean the table read from the file must report
                // none either.
                val _foreignKeysFavoritePlaceEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesFavoritePlaceEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoFavoritePlaceEntity: TableInfo = TableInfo("favorite_place", _columnsFavoritePlaceEntity, _foreignKeysFavoritePlaceEntity, _indicesFavoritePlaceEntity)
                val _existingFavoritePlaceEntity: TableInfo = TableInfo.read(connection, "favorite_place")
                // On a mismatch the method returns at once, so later tables are not checked and
                // only this table appears in the error.
                if (!_infoFavoritePlaceEntity.equals(_existingFavoritePlaceEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "favorite_place(com.calberio.emy.core.database.iv.favorites.models.FavoritePlaceEntity).\n Expected:\n" + _infoFavoritePlaceEntity + "\n Found:\n" + _existingFavoritePlaceEntity)
                }
                // subTitle's default is recorded as the text NULL, which matches the DEFAULT NULL
                // clause in the DDL.
                val _columnsFavoriteLineEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "TEXT", true, 1, null, 1), "line_id" to TableInfo.Column("line_id", "TEXT", true, 0, null, 1), "color" to TableInfo.Column("color", "INTEGER", true, 0, null, 1), "text_color" to TableInfo.Column("text_color", "INTEGER", true, 0, null, 1), "l_name" to TableInfo.Column("l_name", "TEXT", true, 0, null, 1), "s_name" to TableInfo.Column("s_name", "TEXT", true, 0, null, 1), "subTitle" to TableInfo.Column("subTitle", "TEXT", false, 0, "NULL", 1), "mode" to TableInfo.Column("mode", "TEXT", false, 0, null, 1), "a11yFlags" to TableInfo.Column("a11yFlags", "TEXT", false, 0, null, 1), "subnetwork_id" to TableInfo.Column("subnetwork_id", "TEXT", false, 0, null, 1), "subnetwork_name" to TableInfo.Column("subnetwork_name", "TEXT", false, 0, null, 1))
                val _foreignKeysFavoriteLineEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesFavoriteLineEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoFavoriteLineEntity: TableInfo = TableInfo("favorite_line", _columnsFavoriteLineEntity, _foreignKeysFavoriteLineEntity, _indicesFavoriteLineEntity)
                val _existingFavoriteLineEntity: TableInfo = TableInfo.read(connection, "favorite_line")
                if (!_infoFavoriteLineEntity.equals(_existingFavoriteLineEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "favorite_line(com.calberio.emy.core.database.iv.favorites.models.FavoriteLineEntity).\n Expected:\n" + _infoFavoriteLineEntity + "\n Found:\n" + _existingFavoriteLineEntity)
                }
                // The lines default is recorded as '' with its quotes, matching the DDL.
                val _columnsFavoriteStopEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "TEXT", true, 1, null, 1), "stop_id" to TableInfo.Column("stop_id", "TEXT", true, 0, null, 1), "name" to TableInfo.Column("name", "TEXT", true, 0, null, 1), "lat" to TableInfo.Column("lat", "REAL", true, 0, null, 1), "lon" to TableInfo.Column("lon", "REAL", true, 0, null, 1), "city" to TableInfo.Column("city", "TEXT", false, 0, null, 1), "mode" to TableInfo.Column("mode", "TEXT", false, 0, null, 1), "lines" to TableInfo.Column("lines", "TEXT", true, 0, "''", 1), "creation_date" to TableInfo.Column("creation_date", "TEXT", false, 0, null, 1), "update_date" to TableInfo.Column("update_date", "TEXT", false, 0, null, 1), "in_stop_area_id" to TableInfo.Column("in_stop_area_id", "TEXT", false, 0, null, 1))
                val _foreignKeysFavoriteStopEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesFavoriteStopEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoFavoriteStopEntity: TableInfo = TableInfo("favorite_stop", _columnsFavoriteStopEntity, _foreignKeysFavoriteStopEntity, _indicesFavoriteStopEntity)
                val _existingFavoriteStopEntity: TableInfo = TableInfo.read(connection, "favorite_stop")
                if (!_infoFavoriteStopEntity.equals(_existingFavoriteStopEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "favorite_stop(com.calberio.emy.core.database.iv.favorites.models.FavoriteStopEntity).\n Expected:\n" + _infoFavoriteStopEntity + "\n Found:\n" + _existingFavoriteStopEntity)
                }
                val _columnsFavoritePoiEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "TEXT", true, 1, null, 1), "poi_id" to TableInfo.Column("poi_id", "TEXT", true, 0, null, 1), "name" to TableInfo.Column("name", "TEXT", true, 0, null, 1), "street" to TableInfo.Column("street", "TEXT", false, 0, null, 1), "lat" to TableInfo.Column("lat", "REAL", true, 0, null, 1), "lon" to TableInfo.Column("lon", "REAL", true, 0, null, 1), "type" to TableInfo.Column("type", "TEXT", true, 0, null, 1), "categoryId" to TableInfo.Column("categoryId", "TEXT", false, 0, null, 1), "logoUrl" to TableInfo.Column("logoUrl", "TEXT", false, 0, null, 1), "city" to TableInfo.Column("city", "TEXT", false, 0, null, 1), "postalCode" to TableInfo.Column("postalCode", "TEXT", false, 0, null, 1))
                val _foreignKeysFavoritePoiEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesFavoritePoiEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoFavoritePoiEntity: TableInfo = TableInfo("favorite_poi", _columnsFavoritePoiEntity, _foreignKeysFavoritePoiEntity, _indicesFavoritePoiEntity)
                val _existingFavoritePoiEntity: TableInfo = TableInfo.read(connection, "favorite_poi")
                if (!_infoFavoritePoiEntity.equals(_existingFavoritePoiEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "favorite_poi(com.calberio.emy.core.database.iv.favorites.models.FavoritePoiEntity).\n Expected:\n" + _infoFavoritePoiEntity + "\n Found:\n" + _existingFavoritePoiEntity)
                }
                // uid has primary key position 1, making it the only key column, while both
                // journey references have position 0.
                val _columnsFavoriteTripEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "TEXT", true, 1, null, 1), "journeyFromUid" to TableInfo.Column("journeyFromUid", "INTEGER", true, 0, null, 1), "journeyToUid" to TableInfo.Column("journeyToUid", "INTEGER", false, 0, null, 1))
                val _foreignKeysFavoriteTripEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // ForeignKey arguments are, in order: referenced table, ON DELETE, ON UPDATE,
                // child columns, parent columns. Both rules here cascade, as in the CREATE
                // statement.
                _foreignKeysFavoriteTripEntity.add(TableInfo.ForeignKey("journey", "CASCADE", "CASCADE", listOf("journeyFromUid"), listOf("uid")))
                _foreignKeysFavoriteTripEntity.add(TableInfo.ForeignKey("journey", "CASCADE", "CASCADE", listOf("journeyToUid"), listOf("uid")))
                val _indicesFavoriteTripEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                // Index arguments are name, uniqueness, columns and sort orders. Both indices are
                // non-unique and ascending, and their names match the CREATE INDEX statements.
                _indicesFavoriteTripEntity.add(TableInfo.Index("index_favorite_trip_journeyFromUid", false, listOf("journeyFromUid"), listOf("ASC")))
                _indicesFavoriteTripEntity.add(TableInfo.Index("index_favorite_trip_journeyToUid", false, listOf("journeyToUid"), listOf("ASC")))
                val _infoFavoriteTripEntity: TableInfo = TableInfo("favorite_trip", _columnsFavoriteTripEntity, _foreignKeysFavoriteTripEntity, _indicesFavoriteTripEntity)
                val _existingFavoriteTripEntity: TableInfo = TableInfo.read(connection, "favorite_trip")
                if (!_infoFavoriteTripEntity.equals(_existingFavoriteTripEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "favorite_trip(com.calberio.emy.core.database.iv.favorites.models.FavoriteTripEntity).\n Expected:\n" + _infoFavoriteTripEntity + "\n Found:\n" + _existingFavoriteTripEntity)
                }
                // queryType's default is expected with its quotes as 'LEAVE_AT'. The to_ columns
                // are marked NOT NULL, and the from_ and via_ columns are not.
                val _columnsItineraryQueryEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "startDate" to TableInfo.Column("startDate", "TEXT", false, 0, null, 1), "endDate" to TableInfo.Column("endDate", "TEXT", false, 0, null, 1), "itineraryStepType" to TableInfo.Column("itineraryStepType", "TEXT", true, 0, null, 1), "queryType" to TableInfo.Column("queryType", "TEXT", true, 0, "'LEAVE_AT'", 1), "itineraryOptions" to TableInfo.Column("itineraryOptions", "TEXT", false, 0, null, 1), "type" to TableInfo.Column("type", "TEXT", true, 0, null, 1), "from_uid" to TableInfo.Column("from_uid", "TEXT", false, 0, null, 1), "from_latitude" to TableInfo.Column("from_latitude", "REAL", false, 0, null, 1), "from_longitude" to TableInfo.Column("from_longitude", "REAL", false, 0, null, 1), "from_name" to TableInfo.Column("from_name", "TEXT", false, 0, null, 1), "from_description" to TableInfo.Column("from_description", "TEXT", false, 0, null, 1), "from_fullName" to TableInfo.Column("from_fullName", "TEXT", false, 0, null, 1), "to_uid" to TableInfo.Column("to_uid", "TEXT", true, 0, null, 1), "to_latitude" to TableInfo.Column("to_latitude", "REAL", true, 0, null, 1), "to_longitude" to TableInfo.Column("to_longitude", "REAL", true, 0, null, 1), "to_name" to TableInfo.Column("to_name", "TEXT", true, 0, null, 1), "to_description" to TableInfo.Column("to_description", "TEXT", false, 0, null, 1), "to_fullName" to TableInfo.Column("to_fullName", "TEXT", false, 0, null, 1), "via_uid" to TableInfo.Column("via_uid", "TEXT", false, 0, null, 1), "via_latitude" to TableInfo.Column("via_latitude", "REAL", false, 0, null, 1), "via_longitude" to TableInfo.Column("via_longitude", "REAL", false, 0, null, 1), "via_name" to TableInfo.Column("via_name", "TEXT", false, 0, null, 1), "via_description" to TableInfo.Column("via_description", "TEXT", false, 0, null, 1), "via_fullName" to TableInfo.Column("via_fullName", "TEXT", false, 0, null, 1))
                val _foreignKeysItineraryQueryEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesItineraryQueryEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoItineraryQueryEntity: TableInfo = TableInfo("itinerary_query", _columnsItineraryQueryEntity, _foreignKeysItineraryQueryEntity, _indicesItineraryQueryEntity)
                val _existingItineraryQueryEntity: TableInfo = TableInfo.read(connection, "itinerary_query")
                if (!_infoItineraryQueryEntity.equals(_existingItineraryQueryEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "itinerary_query(com.calberio.emy.core.database.iv.itinerary.model.ItineraryQueryEntity).\n Expected:\n" + _infoItineraryQueryEntity + "\n Found:\n" + _existingItineraryQueryEntity)
                }
                // traveler expects no foreign keys or indices, consistent with queryId being an
                // unchecked column.
                val _columnsTravelerEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "queryId" to TableInfo.Column("queryId", "INTEGER", true, 0, null, 1), "age" to TableInfo.Column("age", "INTEGER", false, 0, null, 1), "accessibilityProfile" to TableInfo.Column("accessibilityProfile", "INTEGER", true, 0, null, 1))
                val _foreignKeysTravelerEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesTravelerEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoTravelerEntity: TableInfo = TableInfo("traveler", _columnsTravelerEntity, _foreignKeysTravelerEntity, _indicesTravelerEntity)
                val _existingTravelerEntity: TableInfo = TableInfo.read(connection, "traveler")
                if (!_infoTravelerEntity.equals(_existingTravelerEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "traveler(com.calberio.emy.core.database.iv.itinerary.model.TravelerEntity).\n Expected:\n" + _infoTravelerEntity + "\n Found:\n" + _existingTravelerEntity)
                }
                // The boolean defaults are recorded as the bare text false, and the text defaults
                // as ''.
                val _columnsJourneyEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "id" to TableInfo.Column("id", "TEXT", true, 0, null, 1), "startDate" to TableInfo.Column("startDate", "TEXT", true, 0, null, 1), "arrivalDate" to TableInfo.Column("arrivalDate", "TEXT", true, 0, null, 1), "duration" to TableInfo.Column("duration", "INTEGER", true, 0, null, 1), "totalWalkingTime" to TableInfo.Column("totalWalkingTime", "INTEGER", false, 0, null, 1), "summaryCode" to TableInfo.Column("summaryCode", "TEXT", true, 0, "''", 1), "canShowSummary" to TableInfo.Column("canShowSummary", "INTEGER", true, 0, "false", 1), "fareAvailability" to TableInfo.Column("fareAvailability", "INTEGER", true, 0, "false", 1), "stepType" to TableInfo.Column("stepType", "TEXT", true, 0, "''", 1), "jsonEncoded" to TableInfo.Column("jsonEncoded", "TEXT", true, 0, "''", 1), "co2_uid" to TableInfo.Column("co2_uid", "INTEGER", true, 0, null, 1), "co2_value" to TableInfo.Column("co2_value", "REAL", true, 0, null, 1), "co2_carValue" to TableInfo.Column("co2_carValue", "INTEGER", false, 0, null, 1), "co2_deltaPercentage" to TableInfo.Column("co2_deltaPercentage", "INTEGER", true, 0, null, 1), "nox_uid" to TableInfo.Column("nox_uid", "INTEGER", false, 0, null, 1), "nox_value" to TableInfo.Column("nox_value", "REAL", false, 0, null, 1), "nox_carValue" to TableInfo.Column("nox_carValue", "INTEGER", false, 0, null, 1), "nox_deltaPercentage" to TableInfo.Column("nox_deltaPercentage", "INTEGER", false, 0, null, 1), "pm10_uid" to TableInfo.Column("pm10_uid", "INTEGER", false, 0, null, 1), "pm10_value" to TableInfo.Column("pm10_value", "REAL", false, 0, null, 1), "pm10_carValue" to TableInfo.Column("pm10_carValue", "INTEGER", false, 0, null, 1), "pm10_deltaPercentage" to TableInfo.Column("pm10_deltaPercentage", "INTEGER", false, 0, null, 1), "bike_info_uid" to TableInfo.Column("bike_info_uid", "INTEGER", false, 0, null, 1), "bike_info_bikeCriterion" to TableInfo.Column("bike_info_bikeCriterion", "TEXT", false, 0, null, 1), "bike_info_duration" to TableInfo.Column("bike_info_duration", "TEXT", false, 0, null, 1))
                val _foreignKeysJourneyEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesJourneyEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoJourneyEntity: TableInfo = TableInfo("journey", _columnsJourneyEntity, _foreignKeysJourneyEntity, _indicesJourneyEntity)
                val _existingJourneyEntity: TableInfo = TableInfo.read(connection, "journey")
                if (!_infoJourneyEntity.equals(_existingJourneyEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "journey(com.calberio.emy.core.database.iv.journey.model.JourneyEntity).\n Expected:\n" + _infoJourneyEntity + "\n Found:\n" + _existingJourneyEntity)
                }
                val _columnsJourneyActionEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("actionUid" to TableInfo.Column("actionUid", "INTEGER", true, 1, null, 1), "journeyUid" to TableInfo.Column("journeyUid", "INTEGER", true, 0, null, 1), "type" to TableInfo.Column("type", "TEXT", false, 0, null, 1), "bookingUrl" to TableInfo.Column("bookingUrl", "TEXT", false, 0, null, 1), "ticketingUrl" to TableInfo.Column("ticketingUrl", "TEXT", false, 0, null, 1), "context" to TableInfo.Column("context", "TEXT", true, 0, "''", 1))
                val _foreignKeysJourneyActionEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // ON DELETE comes before ON UPDATE in the argument order, so CASCADE then NO
                // ACTION here is the DDL's ON UPDATE NO ACTION ON DELETE CASCADE.
                _foreignKeysJourneyActionEntity.add(TableInfo.ForeignKey("journey", "CASCADE", "NO ACTION", listOf("journeyUid"), listOf("uid")))
                val _indicesJourneyActionEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesJourneyActionEntity.add(TableInfo.Index("index_journey_action_journeyUid", false, listOf("journeyUid"), listOf("ASC")))
                val _infoJourneyActionEntity: TableInfo = TableInfo("journey_action", _columnsJourneyActionEntity, _foreignKeysJourneyActionEntity, _indicesJourneyActionEntity)
                val _existingJourneyActionEntity: TableInfo = TableInfo.read(connection, "journey_action")
                if (!_infoJourneyActionEntity.equals(_existingJourneyActionEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "journey_action(com.calberio.emy.core.database.iv.journey.model.JourneyActionEntity).\n Expected:\n" + _infoJourneyActionEntity + "\n Found:\n" + _existingJourneyActionEntity)
                }
                // The column map must match the file exactly, so a migration that leaves one
                // extraData_ column too many or too few fails here. The defaults for
                // start_hideTransitInstruction and end_hideTransitInstruction are the text 0, and
                // the display_ defaults are true.
                val _columnsPathEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "journeyUid" to TableInfo.Column("journeyUid", "INTEGER", true, 0, null, 1), "distance" to TableInfo.Column("distance", "INTEGER", true, 0, null, 1), "duration" to TableInfo.Column("duration", "INTEGER", true, 0, null, 1), "endDate" to TableInfo.Column("endDate", "TEXT", true, 0, null, 1), "mode" to TableInfo.Column("mode", "TEXT", true, 0, null, 1), "startDate" to TableInfo.Column("startDate", "TEXT", true, 0, null, 1), "actions" to TableInfo.Column("actions", "TEXT", true, 0, "''", 1), "previousWaitingTime" to TableInfo.Column("previousWaitingTime", "INTEGER", false, 0, null, 1), "extraData_uid" to TableInfo.Column("extraData_uid", "INTEGER", false, 0, null, 1), "extraData_colorInt" to TableInfo.Column("extraData_colorInt", "INTEGER", false, 0, null, 1), "extraData_id" to TableInfo.Column("extraData_id", "TEXT", false, 0, null, 1), "extraData_number" to TableInfo.Column("extraData_number", "TEXT", false, 0, null, 1), "extraData_stands" to TableInfo.Column("extraData_stands", "INTEGER", false, 0, null, 1), "extraData_standsPMR" to TableInfo.Column("extraData_standsPMR", "INTEGER", false, 0, null, 1), "extraData_destination" to TableInfo.Column("extraData_destination", "TEXT", false, 0, null, 1), "extraData_waitingDuration" to TableInfo.Column("extraData_waitingDuration", "INTEGER", false, 0, null, 1), "extraData_textColorInt" to TableInfo.Column("extraData_textColorInt", "INTEGER", false, 0, null, 1), "extraData_link" to TableInfo.Column("extraData_link", "TEXT", false, 0, null, 1), "extraData_pointType" to TableInfo.Column("extraData_pointType", "TEXT", false, 0, null, 1), "extraData_positiveElevation" to TableInfo.Column("extraData_positiveElevation", "INTEGER", false, 0, null, 1), "extraData_negativeElevation" to TableInfo.Column("extraData_negativeElevation", "INTEGER", false, 0, null, 1), "extraData_todZoneId" to TableInfo.Column("extraData_todZoneId", "TEXT", false, 0, null, 1), "extraData_todLineId" to TableInfo.Column("extraData_todLineId", "TEXT", false, 0, null, 1), "extraData_service" to TableInfo.Column("extraData_service", "TEXT", false, 0, null, 1), "extraData_externalGuidanceApplications" to TableInfo.Column("extraData_externalGuidanceApplications", "TEXT", false, 0, null, 1), "extraData_direction" to TableInfo.Column("extraData_direction", "TEXT", false, 0, null, 1), "extraData_bookingUrl" to TableInfo.Column("extraData_bookingUrl", "TEXT", false, 0, null, 1), "extraData_hasSpecificInformation" to TableInfo.Column("extraData_hasSpecificInformation", "INTEGER", false, 0, "false", 1), "extraData_seats" to TableInfo.Column("extraData_seats", "INTEGER", false, 0, null, 1), "extraData_subscriptionUrl" to TableInfo.Column("extraData_subscriptionUrl", "TEXT", false, 0, null, 1), "extraData_availableStands" to TableInfo.Column("extraData_availableStands", "INTEGER", false, 0, null, 1), "extraData_containsRealTime" to TableInfo.Column("extraData_containsRealTime", "INTEGER", false, 0, null, 1), "extraData_vehicleNumber" to TableInfo.Column("extraData_vehicleNumber", "TEXT", false, 0, null, 1), "extraData_fromStation_uid" to TableInfo.Column("extraData_fromStation_uid", "INTEGER", false, 0, null, 1), "extraData_fromStation_vehicles" to TableInfo.Column("extraData_fromStation_vehicles", "INTEGER", false, 0, null, 1), "extraData_fromStation_stands" to TableInfo.Column("extraData_fromStation_stands", "INTEGER", false, 0, null, 1), "extraData_fromStation_totalStands" to TableInfo.Column("extraData_fromStation_totalStands", "INTEGER", false, 0, null, 1), "extraData_toStation_uid" to TableInfo.Column("extraData_toStation_uid", "INTEGER", false, 0, null, 1), "extraData_toStation_vehicles" to TableInfo.Column("extraData_toStation_vehicles", "INTEGER", false, 0, null, 1), "extraData_toStation_stands" to TableInfo.Column("extraData_toStation_stands", "INTEGER", false, 0, null, 1), "extraData_toStation_totalStands" to TableInfo.Column("extraData_toStation_totalStands", "INTEGER", false, 0, null, 1), "extraData_brand_uid" to TableInfo.Column("extraData_brand_uid", "INTEGER", false, 0, null, 1), "extraData_brand_name" to TableInfo.Column("extraData_brand_name", "TEXT", false, 0, null, 1), "extraData_brand_logoUrl" to TableInfo.Column("extraData_brand_logoUrl", "TEXT", false, 0, null, 1), "extraData_brand_color" to TableInfo.Column("extraData_brand_color", "INTEGER", false, 0, null, 1), "extraData_brand_url" to TableInfo.Column("extraData_brand_url", "TEXT", false, 0, null, 1), "extraData_checkin_uid" to TableInfo.Column("extraData_checkin_uid", "INTEGER", false, 0, null, 1), "extraData_checkin_batteryLevel" to TableInfo.Column("extraData_checkin_batteryLevel", "INTEGER", false, 0, null, 1), "extraData_checkin_autonomy" to TableInfo.Column("extraData_checkin_autonomy", "INTEGER", false, 0, null, 1), "extraData_checkin_isReserved" to TableInfo.Column("extraData_checkin_isReserved", "INTEGER", false, 0, null, 1), "extraData_checkin_isDisabled" to TableInfo.Column("extraData_checkin_isDisabled", "INTEGER", false, 0, null, 1), "extraData_checkin_isLocked" to TableInfo.Column("extraData_checkin_isLocked", "INTEGER", false, 0, null, 1), "extraData_subnetwork_id" to TableInfo.Column("extraData_subnetwork_id", "TEXT", false, 0, null, 1), "extraData_subnetwork_name" to TableInfo.Column("extraData_subnetwork_name", "TEXT", false, 0, null, 1), "extraData_disruption_uid" to TableInfo.Column("extraData_disruption_uid", "INTEGER", false, 0, null, 1), "extraData_disruption_total" to TableInfo.Column("extraData_disruption_total", "INTEGER", false, 0, null, 1), "extraData_disruption_criticalityKey" to TableInfo.Column("extraData_disruption_criticalityKey", "TEXT", false, 0, null, 1), "extraData_disruption_disruptionsIds" to TableInfo.Column("extraData_disruption_disruptionsIds", "TEXT", false, 0, null, 1), "start_uid" to TableInfo.Column("start_uid", "INTEGER", true, 0, null, 1), "start_id" to TableInfo.Column("start_id", "TEXT", true, 0, null, 1), "start_lat" to TableInfo.Column("start_lat", "REAL", true, 0, null, 1), "start_lon" to TableInfo.Column("start_lon", "REAL", true, 0, null, 1), "start_name" to TableInfo.Column("start_name", "TEXT", true, 0, null, 1), "start_hide" to TableInfo.Column("start_hide", "INTEGER", true, 0, null, 1), "start_city" to TableInfo.Column("start_city", "TEXT", false, 0, null, 1), "start_displayName" to TableInfo.Column("start_displayName", "TEXT", true, 0, "''", 1), "start_hideTransitInstruction" to TableInfo.Column("start_hideTransitInstruction", "INTEGER", true, 0, "0", 1), "end_uid" to TableInfo.Column("end_uid", "INTEGER", true, 0, null, 1), "end_id" to TableInfo.Column("end_id", "TEXT", true, 0, null, 1), "end_lat" to TableInfo.Column("end_lat", "REAL", true, 0, null, 1), "end_lon" to TableInfo.Column("end_lon", "REAL", true, 0, null, 1), "end_name" to TableInfo.Column("end_name", "TEXT", true, 0, null, 1), "end_hide" to TableInfo.Column("end_hide", "INTEGER", true, 0, null, 1), "end_city" to TableInfo.Column("end_city", "TEXT", false, 0, null, 1), "end_displayName" to TableInfo.Column("end_displayName", "TEXT", true, 0, "''", 1), "end_hideTransitInstruction" to TableInfo.Column("end_hideTransitInstruction", "INTEGER", true, 0, "0", 1), "display_card" to TableInfo.Column("display_card", "INTEGER", true, 0, "true", 1), "display_preview" to TableInfo.Column("display_preview", "INTEGER", true, 0, "true", 1), "display_roadmap" to TableInfo.Column("display_roadmap", "INTEGER", true, 0, "true", 1))
                val _foreignKeysPathEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // Both rules cascade, which is why path rows follow a journey's uid change while
                // journey_action rows block it.
                _foreignKeysPathEntity.add(TableInfo.ForeignKey("journey", "CASCADE", "CASCADE", listOf("journeyUid"), listOf("uid")))
                val _indicesPathEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesPathEntity.add(TableInfo.Index("index_path_journeyUid", false, listOf("journeyUid"), listOf("ASC")))
                val _infoPathEntity: TableInfo = TableInfo("path", _columnsPathEntity, _foreignKeysPathEntity, _indicesPathEntity)
                val _existingPathEntity: TableInfo = TableInfo.read(connection, "path")
                if (!_infoPathEntity.equals(_existingPathEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "path(com.calberio.emy.core.database.iv.journey.model.PathEntity).\n Expected:\n" + _infoPathEntity + "\n Found:\n" + _existingPathEntity)
                }
                // Expects one required shape text and the cascading link to path.
                val _columnsShapeEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "pathUid" to TableInfo.Column("pathUid", "INTEGER", true, 0, null, 1), "shape" to TableInfo.Column("shape", "TEXT", true, 0, null, 1))
                val _foreignKeysShapeEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                _foreignKeysShapeEntity.add(TableInfo.ForeignKey("path", "CASCADE", "CASCADE", listOf("pathUid"), listOf("uid")))
                val _indicesShapeEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesShapeEntity.add(TableInfo.Index("index_shape_pathUid", false, listOf("pathUid"), listOf("ASC")))
                val _infoShapeEntity: TableInfo = TableInfo("shape", _columnsShapeEntity, _foreignKeysShapeEntity, _indicesShapeEntity)
                val _existingShapeEntity: TableInfo = TableInfo.read(connection, "shape")
                if (!_infoShapeEntity.equals(_existingShapeEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "shape(com.calberio.emy.core.database.iv.journey.model.ShapeEntity).\n Expected:\n" + _infoShapeEntity + "\n Found:\n" + _existingShapeEntity)
                }
                // Three required percentage columns plus the cascading pathId link.
                val _columnsCyclabilityEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "pathId" to TableInfo.Column("pathId", "INTEGER", true, 0, null, 1), "recommendedPercent" to TableInfo.Column("recommendedPercent", "INTEGER", true, 0, null, 1), "normalPercent" to TableInfo.Column("normalPercent", "INTEGER", true, 0, null, 1), "discouragedPercent" to TableInfo.Column("discouragedPercent", "INTEGER", true, 0, null, 1))
                val _foreignKeysCyclabilityEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                _foreignKeysCyclabilityEntity.add(TableInfo.ForeignKey("path", "CASCADE", "CASCADE", listOf("pathId"), listOf("uid")))
                val _indicesCyclabilityEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesCyclabilityEntity.add(TableInfo.Index("index_cyclability_pathId", false, listOf("pathId"), listOf("ASC")))
                val _infoCyclabilityEntity: TableInfo = TableInfo("cyclability", _columnsCyclabilityEntity, _foreignKeysCyclabilityEntity, _indicesCyclabilityEntity)
                val _existingCyclabilityEntity: TableInfo = TableInfo.read(connection, "cyclability")
                if (!_infoCyclabilityEntity.equals(_existingCyclabilityEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "cyclability(com.calberio.emy.core.database.iv.journey.model.CyclabilityEntity).\n Expected:\n" + _infoCyclabilityEntity + "\n Found:\n" + _existingCyclabilityEntity)
                }
                // The section's shape default is recorded as the text NULL, as with
                // favorite_line.subTitle.
                val _columnsCyclabilitySectionEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "cyclabilityUid" to TableInfo.Column("cyclabilityUid", "INTEGER", true, 0, null, 1), "distance" to TableInfo.Column("distance", "INTEGER", true, 0, null, 1), "percent" to TableInfo.Column("percent", "INTEGER", true, 0, null, 1), "value" to TableInfo.Column("value", "TEXT", true, 0, null, 1), "shape" to TableInfo.Column("shape", "TEXT", false, 0, "NULL", 1))
                val _foreignKeysCyclabilitySectionEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                _foreignKeysCyclabilitySectionEntity.add(TableInfo.ForeignKey("cyclability", "CASCADE", "CASCADE", listOf("cyclabilityUid"), listOf("uid")))
                val _indicesCyclabilitySectionEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesCyclabilitySectionEntity.add(TableInfo.Index("index_cyclability_section_cyclabilityUid", false, listOf("cyclabilityUid"), listOf("ASC")))
                val _infoCyclabilitySectionEntity: TableInfo = TableInfo("cyclability_section", _columnsCyclabilitySectionEntity, _foreignKeysCyclabilitySectionEntity, _indicesCyclabilitySectionEntity)
                val _existingCyclabilitySectionEntity: TableInfo = TableInfo.read(connection, "cyclability_section")
                if (!_infoCyclabilitySectionEntity.equals(_existingCyclabilitySectionEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "cyclability_section(com.calberio.emy.core.database.iv.journey.model.CyclabilitySectionEntity).\n Expected:\n" + _infoCyclabilitySectionEntity + "\n Found:\n" + _existingCyclabilitySectionEntity)
                }
                // pathUid's default is recorded as the text 0, matching DEFAULT 0 in the DDL.
                val _columnsStopEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "pathUid" to TableInfo.Column("pathUid", "INTEGER", true, 0, "0", 1), "id" to TableInfo.Column("id", "TEXT", true, 0, null, 1), "lat" to TableInfo.Column("lat", "REAL", true, 0, null, 1), "lon" to TableInfo.Column("lon", "REAL", true, 0, null, 1), "name" to TableInfo.Column("name", "TEXT", true, 0, null, 1), "realtime" to TableInfo.Column("realtime", "INTEGER", true, 0, null, 1))
                val _foreignKeysStopEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                _foreignKeysStopEntity.add(TableInfo.ForeignKey("path", "CASCADE", "CASCADE", listOf("pathUid"), listOf("uid")))
                val _indicesStopEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesStopEntity.add(TableInfo.Index("index_stop_pathUid", false, listOf("pathUid"), listOf("ASC")))
                val _infoStopEntity: TableInfo = TableInfo("stop", _columnsStopEntity, _foreignKeysStopEntity, _indicesStopEntity)
                val _existingStopEntity: TableInfo = TableInfo.read(connection, "stop")
                if (!_infoStopEntity.equals(_existingStopEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "stop(com.calberio.emy.core.database.iv.journey.model.StopEntity).\n Expected:\n" + _infoStopEntity + "\n Found:\n" + _existingStopEntity)
                }
                val _columnsTripEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "queryUid" to TableInfo.Column("queryUid", "INTEGER", true, 0, null, 1), "journeyFromUid" to TableInfo.Column("journeyFromUid", "INTEGER", false, 0, null, 1), "journeyToUid" to TableInfo.Column("journeyToUid", "INTEGER", false, 0, null, 1), "journeyType" to TableInfo.Column("journeyType", "INTEGER", true, 0, null, 1))
                val _foreignKeysTripEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // Three foreign keys: two to journey from the nullable journeyFromUid and
                // journeyToUid, and one to itinerary_query from queryUid. They sit in a set, so
                // the order they are added in does not affect the comparison.
                _foreignKeysTripEntity.add(TableInfo.ForeignKey("journey", "CASCADE", "CASCADE", listOf("journeyFromUid"), listOf("uid")))
                _foreignKeysTripEntity.add(TableInfo.ForeignKey("journey", "CASCADE", "CASCADE", listOf("journeyToUid"), listOf("uid")))
                _foreignKeysTripEntity.add(TableInfo.ForeignKey("itinerary_query", "CASCADE", "CASCADE", listOf("queryUid"), listOf("uid")))
                val _indicesTripEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesTripEntity.add(TableInfo.Index("index_trip_queryUid", false, listOf("queryUid"), listOf("ASC")))
                _indicesTripEntity.add(TableInfo.Index("index_trip_journeyFromUid", false, listOf("journeyFromUid"), listOf("ASC")))
                _indicesTripEntity.add(TableInfo.Index("index_trip_journeyToUid", false, listOf("journeyToUid"), listOf("ASC")))
                val _infoTripEntity: TableInfo = TableInfo("trip", _columnsTripEntity, _foreignKeysTripEntity, _indicesTripEntity)
                val _existingTripEntity: TableInfo = TableInfo.read(connection, "trip")
                if (!_infoTripEntity.equals(_existingTripEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "trip(com.calberio.emy.core.database.iv.journey.model.TripEntity).\n Expected:\n" + _infoTripEntity + "\n Found:\n" + _existingTripEntity)
                }
                val _columnsRecentSchedulesEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "id" to TableInfo.Column("id", "TEXT", true, 0, null, 1), "name" to TableInfo.Column("name", "TEXT", true, 0, null, 1), "subTitle" to TableInfo.Column("subTitle", "TEXT", false, 0, "NULL", 1), "type" to TableInfo.Column("type", "TEXT", true, 0, null, 1), "mode" to TableInfo.Column("mode", "TEXT", true, 0, null, 1), "color" to TableInfo.Column("color", "INTEGER", false, 0, null, 1), "text_color" to TableInfo.Column("text_color", "INTEGER", false, 0, null, 1), "s_name" to TableInfo.Column("s_name", "TEXT", false, 0, null, 1), "sub_networkid" to TableInfo.Column("sub_networkid", "TEXT", false, 0, null, 1), "sub_networkname" to TableInfo.Column("sub_networkname", "TEXT", false, 0, null, 1))
                val _foreignKeysRecentSchedulesEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesRecentSchedulesEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                // true as the second argument marks this as the unique index on id.
                _indicesRecentSchedulesEntity.add(TableInfo.Index("index_recent_schedules_id", true, listOf("id"), listOf("ASC")))
                val _infoRecentSchedulesEntity: TableInfo = TableInfo("recent_schedules", _columnsRecentSchedulesEntity, _foreignKeysRecentSchedulesEntity, _indicesRecentSchedulesEntity)
                val _existingRecentSchedulesEntity: TableInfo = TableInfo.read(connection, "recent_schedules")
                if (!_infoRecentSchedulesEntity.equals(_existingRecentSchedulesEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "recent_schedules(com.calberio.emy.core.database.iv.schedules.model.RecentSchedulesEntity).\n Expected:\n" + _infoRecentSchedulesEntity + "\n Found:\n" + _existingRecentSchedulesEntity)
                }
                // pricing expects no foreign keys, so a journeyUid link added to the table by a
                // migration would fail validation.
                val _columnsPricingEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "journeyUid" to TableInfo.Column("journeyUid", "INTEGER", true, 0, null, 1), "totalPrice_amount" to TableInfo.Column("totalPrice_amount", "INTEGER", false, 0, null, 1), "totalPrice_currency" to TableInfo.Column("totalPrice_currency", "TEXT", false, 0, null, 1))
                val _foreignKeysPricingEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesPricingEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoPricingEntity: TableInfo = TableInfo("pricing", _columnsPricingEntity, _foreignKeysPricingEntity, _indicesPricingEntity)
                val _existingPricingEntity: TableInfo = TableInfo.read(connection, "pricing")
                if (!_infoPricingEntity.equals(_existingPricingEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "pricing(com.calberio.emy.core.database.iv.journey.model.PricingEntity).\n Expected:\n" + _infoPricingEntity + "\n Found:\n" + _existingPricingEntity)
                }
                val _columnsJourneyPricingActionEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("actionUid" to TableInfo.Column("actionUid", "INTEGER", true, 1, null, 1), "pricingUid" to TableInfo.Column("pricingUid", "INTEGER", true, 0, null, 1), "type" to TableInfo.Column("type", "TEXT", false, 0, null, 1), "context" to TableInfo.Column("context", "TEXT", true, 0, "''", 1))
                val _foreignKeysJourneyPricingActionEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // Delete cascades from pricing and update is NO ACTION, in the same argument order
                // as journey_action.
                _foreignKeysJourneyPricingActionEntity.add(TableInfo.ForeignKey("pricing", "CASCADE", "NO ACTION", listOf("pricingUid"), listOf("uid")))
                val _indicesJourneyPricingActionEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesJourneyPricingActionEntity.add(TableInfo.Index("index_journey_pricing_action_pricingUid", false, listOf("pricingUid"), listOf("ASC")))
                val _infoJourneyPricingActionEntity: TableInfo = TableInfo("journey_pricing_action", _columnsJourneyPricingActionEntity, _foreignKeysJourneyPricingActionEntity, _indicesJourneyPricingActionEntity)
                val _existingJourneyPricingActionEntity: TableInfo = TableInfo.read(connection, "journey_pricing_action")
                if (!_infoJourneyPricingActionEntity.equals(_existingJourneyPricingActionEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "journey_pricing_action(com.calberio.emy.core.database.iv.journey.model.JourneyPricingActionEntity).\n Expected:\n" + _infoJourneyPricingActionEntity + "\n Found:\n" + _existingJourneyPricingActionEntity)
                }
                val _columnsJourneyPricingActionTicketEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("ticketUid" to TableInfo.Column("ticketUid", "INTEGER", true, 1, null, 1), "actionUid" to TableInfo.Column("actionUid", "INTEGER", true, 0, null, 1), "id" to TableInfo.Column("id", "TEXT", false, 0, null, 1), "name" to TableInfo.Column("name", "TEXT", false, 0, null, 1), "subtitle" to TableInfo.Column("subtitle", "TEXT", false, 0, null, 1), "description" to TableInfo.Column("description", "TEXT", false, 0, null, 1), "quantity" to TableInfo.Column("quantity", "INTEGER", false, 0, null, 1), "startDate" to TableInfo.Column("startDate", "TEXT", false, 0, null, 1), "productId" to TableInfo.Column("productId", "TEXT", false, 0, null, 1), "transportClass" to TableInfo.Column("transportClass", "TEXT", false, 0, null, 1), "isNorraLin" to TableInfo.Column("isNorraLin", "INTEGER", false, 0, null, 1), "zones" to TableInfo.Column("zones", "TEXT", false, 0, null, 1), "purchaseStartDate" to TableInfo.Column("purchaseStartDate", "TEXT", false, 0, null, 1), "city" to TableInfo.Column("city", "TEXT", false, 0, null, 1), "priceCategory" to TableInfo.Column("priceCategory", "TEXT", false, 0, null, 1), "provider_id" to TableInfo.Column("provider_id", "TEXT", false, 0, null, 1), "provider_name" to TableInfo.Column("provider_name", "TEXT", false, 0, null, 1), "totalPrice_amount" to TableInfo.Column("totalPrice_amount", "INTEGER", false, 0, null, 1), "totalPrice_currency" to TableInfo.Column("totalPrice_currency", "TEXT", false, 0, null, 1), "od_originId" to TableInfo.Column("od_originId", "TEXT", false, 0, null, 1), "od_destinationId" to TableInfo.Column("od_destinationId", "TEXT", false, 0, null, 1), "od_viaZoneId" to TableInfo.Column("od_viaZoneId", "TEXT", false, 0, null, 1))
                val _foreignKeysJourneyPricingActionTicketEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // The parent column is actionUid, because journey_pricing_action uses actionUid as
                // its key.
                _foreignKeysJourneyPricingActionTicketEntity.add(TableInfo.ForeignKey("journey_pricing_action", "CASCADE", "NO ACTION", listOf("actionUid"), listOf("actionUid")))
                val _indicesJourneyPricingActionTicketEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesJourneyPricingActionTicketEntity.add(TableInfo.Index("index_journey_pricing_action_ticket_actionUid", false, listOf("actionUid"), listOf("ASC")))
                val _infoJourneyPricingActionTicketEntity: TableInfo = TableInfo("journey_pricing_action_ticket", _columnsJourneyPricingActionTicketEntity, _foreignKeysJourneyPricingActionTicketEntity, _indicesJourneyPricingActionTicketEntity)
                val _existingJourneyPricingActionTicketEntity: TableInfo = TableInfo.read(connection, "journey_pricing_action_ticket")
                if (!_infoJourneyPricingActionTicketEntity.equals(_existingJourneyPricingActionTicketEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "journey_pricing_action_ticket(com.calberio.emy.core.database.iv.journey.model.JourneyPricingActionTicketEntity).\n Expected:\n" + _infoJourneyPricingActionTicketEntity + "\n Found:\n" + _existingJourneyPricingActionTicketEntity)
                }
                val _columnsTicketInformationEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "id" to TableInfo.Column("id", "TEXT", false, 0, null, 1), "pricingUid" to TableInfo.Column("pricingUid", "INTEGER", true, 0, null, 1), "ticketName" to TableInfo.Column("ticketName", "TEXT", false, 0, null, 1), "provider" to TableInfo.Column("provider", "TEXT", false, 0, null, 1), "purchasable" to TableInfo.Column("purchasable", "INTEGER", true, 0, null, 1), "totalPrice_amount" to TableInfo.Column("totalPrice_amount", "INTEGER", false, 0, null, 1), "totalPrice_currency" to TableInfo.Column("totalPrice_currency", "TEXT", false, 0, null, 1))
                val _foreignKeysTicketInformationEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // Both rules cascade here, unlike the journey_pricing_action link to pricing.
                _foreignKeysTicketInformationEntity.add(TableInfo.ForeignKey("pricing", "CASCADE", "CASCADE", listOf("pricingUid"), listOf("uid")))
                val _indicesTicketInformationEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesTicketInformationEntity.add(TableInfo.Index("index_ticket_information_pricingUid", false, listOf("pricingUid"), listOf("ASC")))
                val _infoTicketInformationEntity: TableInfo = TableInfo("ticket_information", _columnsTicketInformationEntity, _foreignKeysTicketInformationEntity, _indicesTicketInformationEntity)
                val _existingTicketInformationEntity: TableInfo = TableInfo.read(connection, "ticket_information")
                if (!_infoTicketInformationEntity.equals(_existingTicketInformationEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "ticket_information(com.calberio.emy.core.database.iv.journey.model.TicketInformationEntity).\n Expected:\n" + _infoTicketInformationEntity + "\n Found:\n" + _existingTicketInformationEntity)
                }
                val _columnsPriceStepEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "ticketInformationUid" to TableInfo.Column("ticketInformationUid", "INTEGER", true, 0, null, 1), "origin_uid" to TableInfo.Column("origin_uid", "INTEGER", true, 0, null, 1), "origin_name" to TableInfo.Column("origin_name", "TEXT", true, 0, null, 1), "origin_city" to TableInfo.Column("origin_city", "TEXT", true, 0, null, 1), "destination_uid" to TableInfo.Column("destination_uid", "INTEGER", true, 0, null, 1), "destination_name" to TableInfo.Column("destination_name", "TEXT", true, 0, null, 1), "destination_city" to TableInfo.Column("destination_city", "TEXT", true, 0, null, 1))
                val _foreignKeysPriceStepEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // Cascades from ticket_information on both delete and update.
                _foreignKeysPriceStepEntity.add(TableInfo.ForeignKey("ticket_information", "CASCADE", "CASCADE", listOf("ticketInformationUid"), listOf("uid")))
                val _indicesPriceStepEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesPriceStepEntity.add(TableInfo.Index("index_price_step_ticketInformationUid", false, listOf("ticketInformationUid"), listOf("ASC")))
                val _infoPriceStepEntity: TableInfo = TableInfo("price_step", _columnsPriceStepEntity, _foreignKeysPriceStepEntity, _indicesPriceStepEntity)
                val _existingPriceStepEntity: TableInfo = TableInfo.read(connection, "price_step")
                if (!_infoPriceStepEntity.equals(_existingPriceStepEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "price_step(com.calberio.emy.core.database.iv.journey.model.PriceStepEntity).\n Expected:\n" + _infoPriceStepEntity + "\n Found:\n" + _existingPriceStepEntity)
                }
                // price_step_info is expected to have only its three columns, with no foreign keys
                // or indices.
                val _columnsPriceStepInfoEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "name" to TableInfo.Column("name", "TEXT", true, 0, null, 1), "city" to TableInfo.Column("city", "TEXT", true, 0, null, 1))
                val _foreignKeysPriceStepInfoEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesPriceStepInfoEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoPriceStepInfoEntity: TableInfo = TableInfo("price_step_info", _columnsPriceStepInfoEntity, _foreignKeysPriceStepInfoEntity, _indicesPriceStepInfoEntity)
                val _existingPriceStepInfoEntity: TableInfo = TableInfo.read(connection, "price_step_info")
                if (!_infoPriceStepInfoEntity.equals(_existingPriceStepInfoEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "price_step_info(com.calberio.emy.core.database.iv.journey.model.PriceStepInfoEntity).\n Expected:\n" + _infoPriceStepInfoEntity + "\n Found:\n" + _existingPriceStepInfoEntity)
                }
                val _columnsAlternativeEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "pathId" to TableInfo.Column("pathId", "INTEGER", true, 0, null, 1), "id" to TableInfo.Column("id", "TEXT", true, 0, null, 1), "type" to TableInfo.Column("type", "TEXT", true, 0, null, 1), "batteryLevel" to TableInfo.Column("batteryLevel", "INTEGER", false, 0, null, 1), "autonomy" to TableInfo.Column("autonomy", "INTEGER", false, 0, null, 1), "brand_uid" to TableInfo.Column("brand_uid", "INTEGER", true, 0, null, 1), "brand_name" to TableInfo.Column("brand_name", "TEXT", true, 0, null, 1), "brand_logoUrl" to TableInfo.Column("brand_logoUrl", "TEXT", true, 0, null, 1), "brand_color" to TableInfo.Column("brand_color", "INTEGER", false, 0, null, 1), "brand_url" to TableInfo.Column("brand_url", "TEXT", false, 0, null, 1))
                val _foreignKeysAlternativeEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // Cascades from path, like every other table that hangs off path.
                _foreignKeysAlternativeEntity.add(TableInfo.ForeignKey("path", "CASCADE", "CASCADE", listOf("pathId"), listOf("uid")))
                val _indicesAlternativeEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesAlternativeEntity.add(TableInfo.Index("index_alternative_pathId", false, listOf("pathId"), listOf("ASC")))
                val _infoAlternativeEntity: TableInfo = TableInfo("alternative", _columnsAlternativeEntity, _foreignKeysAlternativeEntity, _indicesAlternativeEntity)
                val _existingAlternativeEntity: TableInfo = TableInfo.read(connection, "alternative")
                if (!_infoAlternativeEntity.equals(_existingAlternativeEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "alternative(com.calberio.emy.core.database.iv.journey.model.AlternativeEntity).\n Expected:\n" + _infoAlternativeEntity + "\n Found:\n" + _existingAlternativeEntity)
                }
                val _columnsGuidanceIndicationEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "pathId" to TableInfo.Column("pathId", "INTEGER", true, 0, null, 1), "instruction" to TableInfo.Column("instruction", "TEXT", true, 0, null, 1), "startLatitude" to TableInfo.Column("startLatitude", "REAL", true, 0, null, 1), "startLongitude" to TableInfo.Column("startLongitude", "REAL", true, 0, null, 1), "durationMilliseconds" to TableInfo.Column("durationMilliseconds", "INTEGER", true, 0, null, 1), "distanceMeters" to TableInfo.Column("distanceMeters", "INTEGER", true, 0, null, 1), "iconType" to TableInfo.Column("iconType", "TEXT", false, 0, null, 1))
                val _foreignKeysGuidanceIndicationEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // Cascades from path. iconType is the only nullable column besides none of the
                // others.
                _foreignKeysGuidanceIndicationEntity.add(TableInfo.ForeignKey("path", "CASCADE", "CASCADE", listOf("pathId"), listOf("uid")))
                val _indicesGuidanceIndicationEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesGuidanceIndicationEntity.add(TableInfo.Index("index_guidance_indication_pathId", false, listOf("pathId"), listOf("ASC")))
                val _infoGuidanceIndicationEntity: TableInfo = TableInfo("guidance_indication", _columnsGuidanceIndicationEntity, _foreignKeysGuidanceIndicationEntity, _indicesGuidanceIndicationEntity)
                val _existingGuidanceIndicationEntity: TableInfo = TableInfo.read(connection, "guidance_indication")
                if (!_infoGuidanceIndicationEntity.equals(_existingGuidanceIndicationEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "guidance_indication(com.calberio.emy.core.database.iv.journey.model.GuidanceIndicationEntity).\n Expected:\n" + _infoGuidanceIndicationEntity + "\n Found:\n" + _existingGuidanceIndicationEntity)
                }
                // entityType has primary key position 1 and entityId position 2, which follows the
                // column order of the composite key in the DDL.
                val _columnsSearchHistoryEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("entityType" to TableInfo.Column("entityType", "TEXT", true, 1, null, 1), "entityId" to TableInfo.Column("entityId", "TEXT", true, 2, null, 1), "addedAt" to TableInfo.Column("addedAt", "TEXT", true, 0, null, 1))
                val _foreignKeysSearchHistoryEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesSearchHistoryEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoSearchHistoryEntity: TableInfo = TableInfo("search_history", _columnsSearchHistoryEntity, _foreignKeysSearchHistoryEntity, _indicesSearchHistoryEntity)
                val _existingSearchHistoryEntity: TableInfo = TableInfo.read(connection, "search_history")
                if (!_infoSearchHistoryEntity.equals(_existingSearchHistoryEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "search_history(com.calberio.emy.core.database.iv.searchhistory.SearchHistoryEntity).\n Expected:\n" + _infoSearchHistoryEntity + "\n Found:\n" + _existingSearchHistoryEntity)
                }
                // The type default is recorded as 'ADDRESS' with its quotes.
                val _columnsSearchHistoryPlaceEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "TEXT", true, 1, null, 1), "internalId" to TableInfo.Column("internalId", "TEXT", false, 0, null, 1), "latitude" to TableInfo.Column("latitude", "REAL", true, 0, null, 1), "longitude" to TableInfo.Column("longitude", "REAL", true, 0, null, 1), "name" to TableInfo.Column("name", "TEXT", true, 0, null, 1), "description" to TableInfo.Column("description", "TEXT", false, 0, null, 1), "fullName" to TableInfo.Column("fullName", "TEXT", false, 0, null, 1), "type" to TableInfo.Column("type", "TEXT", true, 0, "'ADDRESS'", 1), "logo" to TableInfo.Column("logo", "TEXT", false, 0, null, 1), "modes" to TableInfo.Column("modes", "TEXT", true, 0, null, 1))
                val _foreignKeysSearchHistoryPlaceEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesSearchHistoryPlaceEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoSearchHistoryPlaceEntity: TableInfo = TableInfo("search_history_place", _columnsSearchHistoryPlaceEntity, _foreignKeysSearchHistoryPlaceEntity, _indicesSearchHistoryPlaceEntity)
                val _existingSearchHistoryPlaceEntity: TableInfo = TableInfo.read(connection, "search_history_place")
                if (!_infoSearchHistoryPlaceEntity.equals(_existingSearchHistoryPlaceEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "search_history_place(com.calberio.emy.core.database.iv.searchhistory.SearchHistoryPlaceEntity).\n Expected:\n" + _infoSearchHistoryPlaceEntity + "\n Found:\n" + _existingSearchHistoryPlaceEntity)
                }
                // color and textColor are expected as NOT NULL TEXT.
                val _columnsSearchHistoryLineEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "TEXT", true, 1, null, 1), "name" to TableInfo.Column("name", "TEXT", false, 0, null, 1), "subTitle" to TableInfo.Column("subTitle", "TEXT", false, 0, null, 1), "fullName" to TableInfo.Column("fullName", "TEXT", false, 0, null, 1), "internalId" to TableInfo.Column("internalId", "TEXT", true, 0, null, 1), "mode" to TableInfo.Column("mode", "TEXT", true, 0, null, 1), "color" to TableInfo.Column("color", "TEXT", true, 0, null, 1), "textColor" to TableInfo.Column("textColor", "TEXT", true, 0, null, 1), "shortName" to TableInfo.Column("shortName", "TEXT", true, 0, null, 1))
                val _foreignKeysSearchHistoryLineEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesSearchHistoryLineEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoSearchHistoryLineEntity: TableInfo = TableInfo("search_history_line", _columnsSearchHistoryLineEntity, _foreignKeysSearchHistoryLineEntity, _indicesSearchHistoryLineEntity)
                val _existingSearchHistoryLineEntity: TableInfo = TableInfo.read(connection, "search_history_line")
                if (!_infoSearchHistoryLineEntity.equals(_existingSearchHistoryLineEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "search_history_line(com.calberio.emy.core.database.iv.searchhistory.SearchHistoryLineEntity).\n Expected:\n" + _infoSearchHistoryLineEntity + "\n Found:\n" + _existingSearchHistoryLineEntity)
                }
                val _columnsNoteEntity: MutableMap<String, TableInfo.Column> = mutableMapOf("uid" to TableInfo.Column("uid", "INTEGER", true, 1, null, 1), "pathUid" to TableInfo.Column("pathUid", "INTEGER", true, 0, null, 1), "description" to TableInfo.Column("description", "TEXT", true, 0, null, 1))
                val _foreignKeysNoteEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // note is the last child of path that the validation checks.
                _foreignKeysNoteEntity.add(TableInfo.ForeignKey("path", "CASCADE", "CASCADE", listOf("pathUid"), listOf("uid")))
                val _indicesNoteEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesNoteEntity.add(TableInfo.Index("index_note_pathUid", false, listOf("pathUid"), listOf("ASC")))
                val _infoNoteEntity: TableInfo = TableInfo("note", _columnsNoteEntity, _foreignKeysNoteEntity, _indicesNoteEntity)
                val _existingNoteEntity: TableInfo = TableInfo.read(connection, "note")
                if (!_infoNoteEntity.equals(_existingNoteEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, "note(com.calberio.emy.core.database.iv.journey.model.NoteEntity).\n Expected:\n" + _infoNoteEntity + "\n Found:\n" + _existingNoteEntity)
                }
                // Reached only when all 28 comparisons pass; the null message signals that there
                // is no error.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return openDelegate
    }

    /**
     * Lists the tables whose writes observers can follow. The shadow-table and view maps are empty
     * because the schema declares no FTS tables and no views. A table left out of this list would
     * not notify observers when it changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: Map<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "favorite_place", "favorite_line", "favorite_stop", "favorite_poi", "favorite_trip", "itinerary_query", "traveler", "journey", "journey_action", "path", "shape", "cyclability", "cyclability_section", "stop", "trip", "recent_schedules", "pricing", "journey_pricing_action", "journey_pricing_action_ticket", "ticket_information", "price_step", "price_step_info", "alternative", "guidance_indication", "search_history", "search_history_place", "search_history_line", "note")
    }

    /**
     * Deletes every row from the 28 tables while keeping the tables themselves and
     * room_master_table, so the file stays at version 63 with the same identity hash. The true
     * argument tells Room the schema has foreign keys, so it can defer or suspend their checks
     * while the deletes run. That keeps the order of names, which lists journey before children
     * such as path, from causing constraint failures.
     */
    override fun clearAllTables() {
        super.performClear(true, "favorite_place", "favorite_line", "favorite_stop", "favorite_poi", "favorite_trip", "itinerary_query", "traveler", "journey", "journey_action", "path", "shape", "cyclability", "cyclability_section", "stop", "trip", "recent_schedules", "pricing", "journey_pricing_action", "journey_pricing_action_ticket", "ticket_information", "price_step", "price_step_info", "alternative", "guidance_indication", "search_history", "search_history_place", "search_history_line", "note")
    }
}
