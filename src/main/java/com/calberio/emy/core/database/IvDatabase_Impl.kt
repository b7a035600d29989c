/*
 * Defines the concrete SQLite schema behind IvDatabase and the hooks the Room runtime calls while
 * opening, migrating, clearing and observing it. createOpenDelegate supplies the object that
 * creates the 21 tables and their indices on a fresh file, switches foreign keys on when a
 * connection is opened, and compares every table with an expected TableInfo when the runtime asks
 * for schema validation. createAutoMigrations hands over the ordered upgrade steps. DAO objects
 * are built lazily by companion factories that pass this same instance in, so every DAO shares one
 * database, its connections and its invalidation tracker. The 21 table names appear in
 * createAllTables, dropAllTables, the validation block, clearAllTables and
 * createInvalidationTracker, so a table added or renamed in one place must be changed in all five.
 */
package com.calberio.emy.core.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import favorites.FavoriteLineDao
import favorites.FavoriteLineDao_Impl
import favorites.FavoritePlaceDao
import favorites.FavoritePlaceDao_Impl
import favorites.FavoritePoiDao
import favorites.FavoritePoiDao_Impl
import favorites.FavoriteStopDao
import favorites.FavoriteStopDao_Impl
import favorites.FavoriteTripDao
import favorites.FavoriteTripDao_Impl
import itinerary.ItineraryQueryDao
import itinerary.ItineraryQueryDao_Impl
import itinerary.PlaceDao
import itinerary.PlaceDao_Impl
import journey.AlternativeDao
import journey.AlternativeDao_Impl
import journey.CyclabilityDao
import journey.CyclabilityDao_Impl
import journey.CyclabilitySectionDao
import journey.CyclabilitySectionDao_Impl
import journey.JourneyDao
import journey.JourneyDao_Impl
import journey.PathDao
import journey.PathDao_Impl
import journey.PricingDao
import journey.PricingDao_Impl
import journey.RecentSchedulesDao
import journey.RecentSchedulesDao_Impl
import journey.ShapeDao
import journey.ShapeDao_Impl
import journey.StopDao
import journey.StopDao_Impl
import journey.TravelerDao
import journey.TravelerDao_Impl
import journey.TripDao
import journey.TripDao_Impl
import migrations.AutoMigration1
import migrations.AutoMigration10
import migrations.AutoMigration11
import migrations.AutoMigration12
import migrations.AutoMigration13
import migrations.AutoMigration14
import migrations.AutoMigration15
import migrations.AutoMigration16
import migrations.AutoMigration17
import migrations.AutoMigration18
import migrations.AutoMigration19
import migrations.AutoMigration2
import migrations.AutoMigration20
import migrations.AutoMigration21
import migrations.AutoMigration22
import migrations.AutoMigration23
import migrations.AutoMigration24
import migrations.AutoMigration25
import migrations.AutoMigration26
import migrations.AutoMigration27
import migrations.AutoMigration28
import migrations.AutoMigration29
import migrations.AutoMigration3
import migrations.AutoMigration30
import migrations.AutoMigration31
import migrations.AutoMigration32
import migrations.AutoMigration33
import migrations.AutoMigration34
import migrations.AutoMigration35
import migrations.AutoMigration36
import migrations.AutoMigration37
import migrations.AutoMigration38
import migrations.AutoMigration39
import migrations.AutoMigration4
import migrations.AutoMigration40
import migrations.AutoMigration41
import migrations.AutoMigration42
import migrations.AutoMigration43
import migrations.AutoMigration44
import migrations.AutoMigration45
import migrations.AutoMigration46
import migrations.AutoMigration5
import migrations.AutoMigration6
import migrations.AutoMigration7
import migrations.AutoMigration8
import migrations.AutoMigration9
import migrations.TicketDao
import migrations.TicketDao_Impl
import pricing.PriceStepDao
import pricing.PriceStepDao_Impl
import kotlin.reflect.KClass

/**
 * Concrete IvDatabase whose public fields are Lazy wrappers rather than DAO instances, so callers
 * read .value. The first read runs the matching companion factory and later reads return that same
 * object. Kotlin's default lazy is synchronized, so two threads making the first read at the same
 * moment still get a single DAO. Every override below feeds the base class either the schema
 * definition or lists that must agree with it.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class IvDatabase_Impl : IvDatabase() {
  /**
   * Built on first access by passing this@IvDatabase_Impl to the factory. The label is needed
   * because inside the lazy lambda a bare this would not refer to the database. Nothing is
   * constructed until .value is read, so opening the database does not build any DAO.
   */
  public val favoritePlaceDao: Lazy<FavoritePlaceDao> = lazy {
        createFavoritePlaceDao(impl = this@IvDatabase_Impl)
      }

  public val favoriteLineDao: Lazy<FavoriteLineDao> = lazy {
        createFavoriteLineDao(impl = this@IvDatabase_Impl)
      }

  public val favoriteStopDao: Lazy<FavoriteStopDao> = lazy {
        createFavoriteStopDao(impl = this@IvDatabase_Impl)
      }

  public val favoritePoiDao: Lazy<FavoritePoiDao> = lazy {
        createFavoritePoiDao(impl = this@IvDatabase_Impl)
      }

  /**
   * Each of these Lazy fields follows the same pattern: one companion factory per DAO type, and
   * the factory receives this same database instance.
   */
  public val favoriteTripDao: Lazy<FavoriteTripDao> = lazy {
        createFavoriteTripDao(impl = this@IvDatabase_Impl)
      }

  public val placeDao: Lazy<PlaceDao> = lazy {
        createPlaceDao(impl = this@IvDatabase_Impl)
      }

  public val itineraryQueryDao: Lazy<ItineraryQueryDao> = lazy {
        createItineraryQueryDao(impl = this@IvDatabase_Impl)
      }

  public val travelerDao: Lazy<TravelerDao> = lazy {
        createTravelerDao(impl = this@IvDatabase_Impl)
      }

  public val journeyDao: Lazy<JourneyDao> = lazy {
        createJourneyDao(impl = this@IvDatabase_Impl)
      }

  public val pathDao: Lazy<PathDao> = lazy {
        createPathDao(impl = this@IvDatabase_Impl)
      }

  public val cyclabilityDao: Lazy<CyclabilityDao> = lazy {
        createCyclabilityDao(impl = this@IvDatabase_Impl)
      }

  public val cyclabilitySectionDao: Lazy<CyclabilitySectionDao> = lazy {
        createCyclabilitySectionDao(impl = this@IvDatabase_Impl)
      }

  public val shapeDao: Lazy<ShapeDao> = lazy {
        createShapeDao(impl = this@IvDatabase_Impl)
      }

  public val stopDao: Lazy<StopDao> = lazy {
        createStopDao(impl = this@IvDatabase_Impl)
      }

  /**
   * The type comes from the migrations package but is built like the others, through a companion
   * factory that receives this instance.
   */
  public val ticketDao: Lazy<TicketDao> = lazy {
        createTicketDao(impl = this@IvDatabase_Impl)
      }

  public val priceStepDao: Lazy<PriceStepDao> = lazy {
        createPriceStepDao(impl = this@IvDatabase_Impl)
      }

  public val tripDao: Lazy<TripDao> = lazy {
        createTripDao(impl = this@IvDatabase_Impl)
      }

  public val recentSchedulesDao: Lazy<RecentSchedulesDao> = lazy {
        createRecentSchedulesDao(impl = this@IvDatabase_Impl)
      }

  public val pricingDao: Lazy<PricingDao> = lazy {
        createPricingDao(impl = this@IvDatabase_Impl)
      }

  public val alternativeDao: Lazy<AlternativeDao> = lazy {
        createAlternativeDao(impl = this@IvDatabase_Impl)
      }

  /**
   * Supplies the delegate the runtime drives while opening the file. The first constructor
   * argument, 51, is the schema version this code describes. The first hash string is the same
   * value that createAllTables writes into room_master_table, so the two must stay identical. The
   * second string is passed as the legacy identity hash.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(51,
        "90c654fe0f27ef1257c42459c953f15b", "46925f57000e9a0b360487176da61d20") {
      // Runs on an empty file and issues every CREATE statement with IF NOT EXISTS, so any table
      // or index already present is skipped rather than raising an error. Some tables declare
      // foreign keys to tables created further down, for example favorite_trip pointing to
      // journey. SQLite accepts this because a REFERENCES target is only resolved when rows are
      // written or deleted, not when the table is created. The last two statements record the
      // schema identity.
      public override fun createAllTables(connection: SQLiteConnection) {
        // uid is a TEXT primary key with no AUTOINCREMENT, so a row is only inserted with a uid
        // the caller supplies. The DEFAULT '' on place_id is the same '' text the validation block
        // expects for that column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_place` (`uid` TEXT NOT NULL, `place_id` TEXT NOT NULL DEFAULT '', `name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `street` TEXT, `type` TEXT NOT NULL, `city` TEXT, `postalCode` TEXT, PRIMARY KEY(`uid`))")
        // Colours are stored as INTEGER NOT NULL. mode, a11yFlags and both subnetwork columns are
        // the only nullable ones here.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_line` (`uid` TEXT NOT NULL, `line_id` TEXT NOT NULL, `color` INTEGER NOT NULL, `text_color` INTEGER NOT NULL, `l_name` TEXT NOT NULL, `s_name` TEXT NOT NULL, `mode` TEXT, `a11yFlags` TEXT, `subnetwork_id` TEXT, `subnetwork_name` TEXT, PRIMARY KEY(`uid`))")
        // lines is NOT NULL but DEFAULT '', so an insert that omits it stores an empty string
        // instead of failing.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_stop` (`uid` TEXT NOT NULL, `stop_id` TEXT NOT NULL, `name` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `city` TEXT, `mode` TEXT, `lines` TEXT NOT NULL DEFAULT '', `creation_date` TEXT, `update_date` TEXT, `in_stop_area_id` TEXT, PRIMARY KEY(`uid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_poi` (`uid` TEXT NOT NULL, `poi_id` TEXT NOT NULL, `name` TEXT NOT NULL, `street` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `type` TEXT NOT NULL, `logoUrl` TEXT, `city` TEXT, `postalCode` TEXT, PRIMARY KEY(`uid`))")
        // Both columns point at journey.uid with CASCADE on update and delete. Deleting a journey
        // row removes every favorite_trip row that names it in either column, and changing a
        // journey uid rewrites both columns. journeyToUid may be NULL, and SQLite does not check a
        // NULL foreign key value, so such a row needs only its journeyFromUid target.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_trip` (`uid` TEXT NOT NULL, `journeyFromUid` INTEGER NOT NULL, `journeyToUid` INTEGER, PRIMARY KEY(`uid`), FOREIGN KEY(`journeyFromUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`journeyToUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // Indexing the child side of the foreign key lets SQLite find the favorite_trip rows to
        // cascade without scanning the whole table when a journey row is deleted or renumbered.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_favorite_trip_journeyFromUid` ON `favorite_trip` (`journeyFromUid`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_favorite_trip_journeyToUid` ON `favorite_trip` (`journeyToUid`)")
        // uid uses AUTOINCREMENT, so SQLite assigns increasing ids and never reuses the id of a
        // deleted row. The table has 40 columns: seven of its own plus three prefixed groups,
        // from_, to_ and via_, with 11 columns each. Only the to_ group has NOT NULL on uid,
        // latitude, longitude, name, addedAt and type. from_ and via_ columns all accept NULL, so
        // a row may leave either group empty. queryType falls back to 'LEAVE_AT' when omitted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_query` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startDate` TEXT, `endDate` TEXT, `itineraryStepType` TEXT NOT NULL, `queryType` TEXT NOT NULL DEFAULT 'LEAVE_AT', `itineraryOptions` TEXT, `type` TEXT NOT NULL, `from_uid` TEXT, `from_internalId` TEXT, `from_latitude` REAL, `from_longitude` REAL, `from_name` TEXT, `from_description` TEXT, `from_fullName` TEXT, `from_addedAt` TEXT DEFAULT '0', `from_type` TEXT DEFAULT 'ADDRESS', `from_logo` TEXT, `from_modes` TEXT, `to_uid` TEXT NOT NULL, `to_internalId` TEXT, `to_latitude` REAL NOT NULL, `to_longitude` REAL NOT NULL, `to_name` TEXT NOT NULL, `to_description` TEXT, `to_fullName` TEXT, `to_addedAt` TEXT NOT NULL DEFAULT '0', `to_type` TEXT NOT NULL DEFAULT 'ADDRESS', `to_logo` TEXT, `to_modes` TEXT, `via_uid` TEXT, `via_internalId` TEXT, `via_latitude` REAL, `via_longitude` REAL, `via_name` TEXT, `via_description` TEXT, `via_fullName` TEXT, `via_addedAt` TEXT DEFAULT '0', `via_type` TEXT DEFAULT 'ADDRESS', `via_logo` TEXT, `via_modes` TEXT)")
        // Its 11 columns match, name for name, the suffixes of each prefixed group in
        // itinerary_query. addedAt is TEXT with default '0' and type defaults to 'ADDRESS', the
        // same defaults used by the to_ group there.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `place` (`uid` TEXT NOT NULL, `internalId` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `fullName` TEXT, `addedAt` TEXT NOT NULL DEFAULT '0', `type` TEXT NOT NULL DEFAULT 'ADDRESS', `logo` TEXT, `modes` TEXT, PRIMARY KEY(`uid`))")
        // queryId has no FOREIGN KEY clause, so deleting an itinerary_query row leaves traveler
        // rows untouched. They have to be removed explicitly.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `traveler` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queryId` INTEGER NOT NULL, `age` INTEGER, `accessibilityProfile` INTEGER NOT NULL)")
        // journey is the parent of path, trip and favorite_trip through their cascading foreign
        // keys. Flag columns are INTEGER with DEFAULT false, which SQLite stores as 0. The co2_
        // group is required apart from co2_carValue. The nox_, pm10_ and bike_info_ groups are
        // fully nullable, so a journey can be stored without them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `journey` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `startDate` TEXT NOT NULL, `arrivalDate` TEXT NOT NULL, `duration` INTEGER NOT NULL, `totalWalkingTime` INTEGER, `actions` TEXT NOT NULL DEFAULT '', `summaryCode` TEXT NOT NULL DEFAULT '', `canShowSummary` INTEGER NOT NULL DEFAULT false, `fareAvailability` INTEGER NOT NULL DEFAULT false, `stepType` TEXT NOT NULL DEFAULT '', `jsonEncoded` TEXT NOT NULL DEFAULT '', `co2_uid` INTEGER NOT NULL, `co2_value` REAL NOT NULL, `co2_carValue` INTEGER, `co2_deltaPercentage` INTEGER NOT NULL, `nox_uid` INTEGER, `nox_value` REAL, `nox_carValue` INTEGER, `nox_deltaPercentage` INTEGER, `pm10_uid` INTEGER, `pm10_value` REAL, `pm10_carValue` INTEGER, `pm10_deltaPercentage` INTEGER, `bike_info_uid` INTEGER, `bike_info_bikeCriterion` TEXT, `bike_info_duration` TEXT)")
        // Every extraData_ column is nullable, so a path row can leave that whole group empty. The
        // start_ and end_ groups are NOT NULL except for their city columns, and their displayName
        // columns default to ''. The three display_ flags default to true (stored as 1). Deleting
        // a journey removes its path rows, and through shape and stop that removal continues one
        // level further down.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `path` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journeyUid` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `endDate` TEXT NOT NULL, `mode` TEXT NOT NULL, `startDate` TEXT NOT NULL, `actions` TEXT NOT NULL DEFAULT '', `previousWaitingTime` INTEGER, `note` TEXT, `extraData_uid` INTEGER, `extraData_colorInt` INTEGER, `extraData_id` TEXT, `extraData_number` TEXT, `extraData_stands` INTEGER, `extraData_standsPMR` INTEGER, `extraData_destination` TEXT, `extraData_waitingDuration` INTEGER, `extraData_textColorInt` INTEGER, `extraData_link` TEXT, `extraData_pointType` TEXT, `extraData_positiveElevation` INTEGER, `extraData_negativeElevation` INTEGER, `extraData_cyclabilityUID` INTEGER, `extraData_todZoneId` TEXT, `extraData_todLineId` TEXT, `extraData_service` TEXT, `extraData_externalGuidanceApplications` TEXT, `extraData_direction` TEXT, `extraData_bookingUrl` TEXT, `extraData_hasSpecificInformation` INTEGER DEFAULT false, `extraData_seats` INTEGER, `extraData_subscriptionUrl` TEXT, `extraData_availableStands` INTEGER, `extraData_containsRealTime` INTEGER, `extraData_vehicleNumber` TEXT, `extraData_fromStation_uid` INTEGER, `extraData_fromStation_vehicles` INTEGER, `extraData_fromStation_stands` INTEGER, `extraData_fromStation_totalStands` INTEGER, `extraData_toStation_uid` INTEGER, `extraData_toStation_vehicles` INTEGER, `extraData_toStation_stands` INTEGER, `extraData_toStation_totalStands` INTEGER, `extraData_brand_uid` INTEGER, `extraData_brand_name` TEXT, `extraData_brand_logoUrl` TEXT, `extraData_brand_color` INTEGER, `extraData_brand_url` TEXT, `extraData_checkin_uid` INTEGER, `extraData_checkin_batteryLevel` INTEGER, `extraData_checkin_autonomy` INTEGER, `extraData_checkin_isReserved` INTEGER, `extraData_checkin_isDisabled` INTEGER, `extraData_checkin_isLocked` INTEGER, `extraData_subnetwork_id` TEXT, `extraData_subnetwork_name` TEXT, `extraData_disruption_uid` INTEGER, `extraData_disruption_total` INTEGER, `extraData_disruption_criticalityKey` TEXT, `extraData_disruption_disruptionsIds` TEXT, `start_uid` INTEGER NOT NULL, `start_id` TEXT NOT NULL, `start_lat` REAL NOT NULL, `start_lon` REAL NOT NULL, `start_name` TEXT NOT NULL, `start_hide` INTEGER NOT NULL, `start_city` TEXT, `start_displayName` TEXT NOT NULL DEFAULT '', `end_uid` INTEGER NOT NULL, `end_id` TEXT NOT NULL, `end_lat` REAL NOT NULL, `end_lon` REAL NOT NULL, `end_name` TEXT NOT NULL, `end_hide` INTEGER NOT NULL, `end_city` TEXT, `end_displayName` TEXT NOT NULL DEFAULT '', `display_card` INTEGER NOT NULL DEFAULT true, `display_preview` INTEGER NOT NULL DEFAULT true, `display_roadmap` INTEGER NOT NULL DEFAULT true, FOREIGN KEY(`journeyUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // Used when cascading from journey to path and for lookups by journeyUid.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_path_journeyUid` ON `path` (`journeyUid`)")
        // Child of path. Example: deleting journey 7 deletes its path rows, say uids 20 and 21,
        // and SQLite then deletes every shape row whose pathUid is 20 or 21.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `shape` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathUid` INTEGER NOT NULL, `shape` TEXT NOT NULL, FOREIGN KEY(`pathUid`) REFERENCES `path`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_shape_pathUid` ON `shape` (`pathUid`)")
        // Standalone table with no FOREIGN KEY clause. path links to it only through
        // extraData_cyclabilityUID, which carries no constraint, so deleting a path leaves
        // cyclability rows behind.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cyclability` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recommendedPercent` INTEGER NOT NULL, `normalPercent` INTEGER NOT NULL, `discouragedPercent` INTEGER NOT NULL)")
        // Child of cyclability with cascade, so deleting a cyclability row removes all of its
        // sections. The explicit DEFAULT NULL on shape is mirrored by the "NULL" default text in
        // validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cyclability_section` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cyclabilityUid` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `percent` INTEGER NOT NULL, `value` TEXT NOT NULL, `shape` TEXT DEFAULT NULL, FOREIGN KEY(`cyclabilityUid`) REFERENCES `cyclability`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cyclability_section_cyclabilityUid` ON `cyclability_section` (`cyclabilityUid`)")
        // pathUid is both NOT NULL DEFAULT 0 and a foreign key to path.uid with cascade. The 0
        // default appears again as "0" in the validation block.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stop` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathUid` INTEGER NOT NULL DEFAULT 0, `id` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `name` TEXT NOT NULL, `realtime` INTEGER NOT NULL, FOREIGN KEY(`pathUid`) REFERENCES `path`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_stop_pathUid` ON `stop` (`pathUid`)")
        // A trip row hangs from three parents, each with cascade. Deleting its itinerary_query
        // removes it, and so does deleting the journey named in either journeyFromUid or
        // journeyToUid. Both journey columns are nullable; queryUid is not.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `trip` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queryUid` INTEGER NOT NULL, `journeyFromUid` INTEGER, `journeyToUid` INTEGER, `journeyType` INTEGER NOT NULL, FOREIGN KEY(`journeyFromUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`journeyToUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`queryUid`) REFERENCES `itinerary_query`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_trip_queryUid` ON `trip` (`queryUid`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_trip_journeyFromUid` ON `trip` (`journeyFromUid`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_trip_journeyToUid` ON `trip` (`journeyToUid`)")
        // uid is the row key, while id carries a separate uniqueness rule enforced by the index
        // below.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recent_schedules` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `mode` TEXT NOT NULL, `color` INTEGER, `text_color` INTEGER, `s_name` TEXT, `sub_networkid` TEXT, `sub_networkname` TEXT)")
        // UNIQUE makes a second row with the same id a constraint violation. Whether such an
        // insert fails, is ignored or replaces the old row depends on the conflict clause used by
        // the statement that writes it.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_schedules_id` ON `recent_schedules` (`id`)")
        // journeyUid has no FOREIGN KEY clause, so pricing rows are not removed when their journey
        // is deleted. totalCost may be NULL while currency may not.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pricing` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journeyUid` INTEGER NOT NULL, `currency` TEXT NOT NULL, `totalCost` INTEGER)")
        // Child of pricing with cascade. This starts a three-level chain: pricing, then
        // ticket_information, then price_step.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ticket_information` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pricingUid` INTEGER NOT NULL, `ticketName` TEXT, `cost` INTEGER, `currency` TEXT, `provider` TEXT, FOREIGN KEY(`pricingUid`) REFERENCES `pricing`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // Lets the cascade from pricing find ticket rows by pricingUid without a full scan.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ticket_information_pricingUid` ON `ticket_information` (`pricingUid`)")
        // Last link of the pricing chain. Deleting one pricing row removes its ticket_information
        // rows, and SQLite then removes the price_step rows of each of those tickets. All origin_
        // and destination_ columns are NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `price_step` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ticketInformationUid` INTEGER NOT NULL, `origin_uid` INTEGER NOT NULL, `origin_name` TEXT NOT NULL, `origin_city` TEXT NOT NULL, `destination_uid` INTEGER NOT NULL, `destination_name` TEXT NOT NULL, `destination_city` TEXT NOT NULL, FOREIGN KEY(`ticketInformationUid`) REFERENCES `ticket_information`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_price_step_ticketInformationUid` ON `price_step` (`ticketInformationUid`)")
        // Has no foreign keys and is not referenced by any other table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `price_step_info` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `city` TEXT NOT NULL)")
        // pathId has no FOREIGN KEY clause, so alternative rows survive deletion of the path they
        // name. The brand_ group requires uid, name and logoUrl but allows NULL for color and url.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `alternative` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathId` INTEGER NOT NULL, `id` TEXT NOT NULL, `type` TEXT NOT NULL, `batteryLevel` INTEGER, `autonomy` INTEGER, `brand_uid` INTEGER NOT NULL, `brand_name` TEXT NOT NULL, `brand_logoUrl` TEXT NOT NULL, `brand_color` INTEGER, `brand_url` TEXT)")
        // Bookkeeping table that holds the schema identity. It is not part of the 21 application
        // tables and is left alone by dropAllTables and clearAllTables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one row: running this again overwrites
        // that row instead of adding a second one. The hash literal must equal the first string
        // given to the RoomOpenDelegate constructor above.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '90c654fe0f27ef1257c42459c953f15b')")
      }

      // Drops the same 21 tables that createAllTables creates. IF EXISTS makes a missing table a
      // no-op. Each table's indices disappear with it, and room_master_table is not touched.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `favorite_place`")
        connection.execSQL("DROP TABLE IF EXISTS `favorite_line`")
        connection.execSQL("DROP TABLE IF EXISTS `favorite_stop`")
        connection.execSQL("DROP TABLE IF EXISTS `favorite_poi`")
        connection.execSQL("DROP TABLE IF EXISTS `favorite_trip`")
        connection.execSQL("DROP TABLE IF EXISTS `itinerary_query`")
        connection.execSQL("DROP TABLE IF EXISTS `place`")
        connection.execSQL("DROP TABLE IF EXISTS `traveler`")
        connection.execSQL("DROP TABLE IF EXISTS `journey`")
        connection.execSQL("DROP TABLE IF EXISTS `path`")
        connection.execSQL("DROP TABLE IF EXISTS `shape`")
        connection.execSQL("DROP TABLE IF EXISTS `cyclability`")
        connection.execSQL("DROP TABLE IF EXISTS `cyclability_section`")
        connection.execSQL("DROP TABLE IF EXISTS `stop`")
        connection.execSQL("DROP TABLE IF EXISTS `trip`")
        connection.execSQL("DROP TABLE IF EXISTS `recent_schedules`")
        connection.execSQL("DROP TABLE IF EXISTS `pricing`")
        connection.execSQL("DROP TABLE IF EXISTS `ticket_information`")
        connection.execSQL("DROP TABLE IF EXISTS `price_step`")
        connection.execSQL("DROP TABLE IF EXISTS `price_step_info`")
        connection.execSQL("DROP TABLE IF EXISTS `alternative`")
      }

      // No extra work is done after the tables are first created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs once the database is usable.
      public override fun onOpen(connection: SQLiteConnection) {
        // SQLite keeps this setting per connection and starts with it off. Without it, the FOREIGN
        // KEY clauses above would be neither checked nor cascaded on this connection.
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Connects the invalidation tracker built in createInvalidationTracker to this connection,
        // so writes to the tracked tables can be reported to observers.
        internalInitInvalidationTracker(connection = connection)
      }

      // No preparation is done before migrations run.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
      }

      // Runs once the migration steps have finished.
      public override fun onPostMigrate(connection: SQLiteConnection) {
        // Library helper that drops full-text-search synchronisation triggers from the
        // connection's schema.
        dropFtsSyncTriggers(connection)
      }

      // For each of the 21 tables, builds the expected layout (columns, foreign keys, indices),
      // reads the actual layout from the open connection with TableInfo.read and compares the two
      // with equals. The tables are checked in the same order as in createAllTables. The first
      // mismatch returns a failed ValidationResult at once, so later tables are not inspected, and
      // only the first broken table shows up in the message. Any change to a CREATE statement
      // needs the matching change to the Column, ForeignKey or Index entries here.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Keyed by column name, so the order of the put calls does not matter; only the set of
        // name-to-column entries is compared.
        val _columnsFavoritePlace: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        // Column arguments are name, declared type, not-null flag, position in the primary key (0
        // means not part of it), default value text, and a final source marker set to 1
        // throughout. Here uid is TEXT, NOT NULL and the first and only primary-key column.
        _columnsFavoritePlace.put("uid", Column("uid", "TEXT", true, 1, null, 1))
        // "''" is the literal text of the DEFAULT clause, with the quotes kept. Changing DEFAULT
        // '' in createAllTables without changing this string would leave the two descriptions out
        // of step.
        _columnsFavoritePlace.put("place_id", Column("place_id", "TEXT", true, 0, "''", 1))
        _columnsFavoritePlace.put("name", Column("name", "TEXT", false, 0, null, 1))
        _columnsFavoritePlace.put("latitude", Column("latitude", "REAL", true, 0, null, 1))
        _columnsFavoritePlace.put("longitude", Column("longitude", "REAL", true, 0, null, 1))
        _columnsFavoritePlace.put("street", Column("street", "TEXT", false, 0, null, 1))
        _columnsFavoritePlace.put("type", Column("type", "TEXT", true, 0, null, 1))
        _columnsFavoritePlace.put("city", Column("city", "TEXT", false, 0, null, 1))
        _columnsFavoritePlace.put("postalCode", Column("postalCode", "TEXT", false, 0, null, 1))
        // An empty set means the expected table has no foreign keys, so the layout read from the
        // file must not have any either.
        val _foreignKeysFavoritePlace: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesFavoritePlace: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Table name plus the three collections form the value that equals compares against what
        // read returns.
        val _infoFavoritePlace: TableInfo = TableInfo("favorite_place", _columnsFavoritePlace,
            _foreignKeysFavoritePlace, _indicesFavoritePlace)
        // Reads the live definition of favorite_place through the same connection the delegate was
        // given.
        val _existingFavoritePlace: TableInfo = read(connection = connection, tableName =
            "favorite_place")
        // Example of the message on mismatch: the first raw string, after trimMargin, becomes
        // "favorite_place(com.calberio.emy.core.database.favorites.models.FavoritePlaceEntity).\n
        // Expected:\n". The expected TableInfo text follows, then "\n Found:\n", then the text of
        // the table actually read. The class in parentheses is the only pointer to the model that
        // describes the table.
        if (!_infoFavoritePlace.equals(_existingFavoritePlace)) {
          // trimMargin removes each line's leading whitespace up to and including '|', and drops
          // the first line because it is blank. The final line is not blank (it holds a '|'), so
          // it is kept and becomes empty, which is where the trailing newline comes from.
          return ValidationResult(false, """
              |favorite_place(com.calberio.emy.core.database.favorites.models.FavoritePlaceEntity).
              | Expected:
              |""".trimMargin() + _infoFavoritePlace + """
              |
              | Found:
              |""".trimMargin() + _existingFavoritePlace)
        }
        // favorite_line has no defaults, foreign keys or indices. A DEFAULT added to its SQL would
        // need a matching non-null default text here.
        val _columnsFavoriteLine: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsFavoriteLine.put("uid", Column("uid", "TEXT", true, 1, null, 1))
        _columnsFavoriteLine.put("line_id", Column("line_id", "TEXT", true, 0, null, 1))
        _columnsFavoriteLine.put("color", Column("color", "INTEGER", true, 0, null, 1))
        _columnsFavoriteLine.put("text_color", Column("text_color", "INTEGER", true, 0, null, 1))
        _columnsFavoriteLine.put("l_name", Column("l_name", "TEXT", true, 0, null, 1))
        _columnsFavoriteLine.put("s_name", Column("s_name", "TEXT", true, 0, null, 1))
        _columnsFavoriteLine.put("mode", Column("mode", "TEXT", false, 0, null, 1))
        _columnsFavoriteLine.put("a11yFlags", Column("a11yFlags", "TEXT", false, 0, null, 1))
        _columnsFavoriteLine.put("subnetwork_id", Column("subnetwork_id", "TEXT", false, 0, null,
            1))
        _columnsFavoriteLine.put("subnetwork_name", Column("subnetwork_name", "TEXT", false, 0,
            null, 1))
        val _foreignKeysFavoriteLine: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesFavoriteLine: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoFavoriteLine: TableInfo = TableInfo("favorite_line", _columnsFavoriteLine,
            _foreignKeysFavoriteLine, _indicesFavoriteLine)
        val _existingFavoriteLine: TableInfo = read(connection = connection, tableName =
            "favorite_line")
        if (!_infoFavoriteLine.equals(_existingFavoriteLine)) {
          return ValidationResult(false, """
              |favorite_line(com.calberio.emy.core.database.favorites.models.FavoriteLineEntity).
              | Expected:
              |""".trimMargin() + _infoFavoriteLine + """
              |
              | Found:
              |""".trimMargin() + _existingFavoriteLine)
        }
        // favorite_stop: only lines has a default, "''", matching DEFAULT '' in the CREATE
        // statement. Everything else is either plain NOT NULL or nullable.
        val _columnsFavoriteStop: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsFavoriteStop.put("uid", Column("uid", "TEXT", true, 1, null, 1))
        _columnsFavoriteStop.put("stop_id", Column("stop_id", "TEXT", true, 0, null, 1))
        _columnsFavoriteStop.put("name", Column("name", "TEXT", true, 0, null, 1))
        _columnsFavoriteStop.put("lat", Column("lat", "REAL", true, 0, null, 1))
        _columnsFavoriteStop.put("lon", Column("lon", "REAL", true, 0, null, 1))
        _columnsFavoriteStop.put("city", Column("city", "TEXT", false, 0, null, 1))
        _columnsFavoriteStop.put("mode", Column("mode", "TEXT", false, 0, null, 1))
        _columnsFavoriteStop.put("lines", Column("lines", "TEXT", true, 0, "''", 1))
        _columnsFavoriteStop.put("creation_date", Column("creation_date", "TEXT", false, 0, null,
            1))
        _columnsFavoriteStop.put("update_date", Column("update_date", "TEXT", false, 0, null, 1))
        _columnsFavoriteStop.put("in_stop_area_id", Column("in_stop_area_id", "TEXT", false, 0,
            null, 1))
        val _foreignKeysFavoriteStop: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesFavoriteStop: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoFavoriteStop: TableInfo = TableInfo("favorite_stop", _columnsFavoriteStop,
            _foreignKeysFavoriteStop, _indicesFavoriteStop)
        val _existingFavoriteStop: TableInfo = read(connection = connection, tableName =
            "favorite_stop")
        if (!_infoFavoriteStop.equals(_existingFavoriteStop)) {
          return ValidationResult(false, """
              |favorite_stop(com.calberio.emy.core.database.favorites.models.FavoriteStopEntity).
              | Expected:
              |""".trimMargin() + _infoFavoriteStop + """
              |
              | Found:
              |""".trimMargin() + _existingFavoriteStop)
        }
        // favorite_poi: four NOT NULL text columns plus NOT NULL lat and lon. Its city and
        // postalCode columns are nullable, as in favorite_place.
        val _columnsFavoritePoi: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsFavoritePoi.put("uid", Column("uid", "TEXT", true, 1, null, 1))
        _columnsFavoritePoi.put("poi_id", Column("poi_id", "TEXT", true, 0, null, 1))
        _columnsFavoritePoi.put("name", Column("name", "TEXT", true, 0, null, 1))
        _columnsFavoritePoi.put("street", Column("street", "TEXT", false, 0, null, 1))
        _columnsFavoritePoi.put("lat", Column("lat", "REAL", true, 0, null, 1))
        _columnsFavoritePoi.put("lon", Column("lon", "REAL", true, 0, null, 1))
        _columnsFavoritePoi.put("type", Column("type", "TEXT", true, 0, null, 1))
        _columnsFavoritePoi.put("logoUrl", Column("logoUrl", "TEXT", false, 0, null, 1))
        _columnsFavoritePoi.put("city", Column("city", "TEXT", false, 0, null, 1))
        _columnsFavoritePoi.put("postalCode", Column("postalCode", "TEXT", false, 0, null, 1))
        val _foreignKeysFavoritePoi: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesFavoritePoi: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoFavoritePoi: TableInfo = TableInfo("favorite_poi", _columnsFavoritePoi,
            _foreignKeysFavoritePoi, _indicesFavoritePoi)
        val _existingFavoritePoi: TableInfo = read(connection = connection, tableName =
            "favorite_poi")
        if (!_infoFavoritePoi.equals(_existingFavoritePoi)) {
          return ValidationResult(false, """
              |favorite_poi(com.calberio.emy.core.database.favorites.models.FavoritePoiEntity).
              | Expected:
              |""".trimMargin() + _infoFavoritePoi + """
              |
              | Found:
              |""".trimMargin() + _existingFavoritePoi)
        }
        // favorite_trip is the first table whose expected layout includes foreign keys and
        // indices.
        val _columnsFavoriteTrip: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsFavoriteTrip.put("uid", Column("uid", "TEXT", true, 1, null, 1))
        _columnsFavoriteTrip.put("journeyFromUid", Column("journeyFromUid", "INTEGER", true, 0,
            null, 1))
        _columnsFavoriteTrip.put("journeyToUid", Column("journeyToUid", "INTEGER", false, 0, null,
            1))
        val _foreignKeysFavoriteTrip: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        // ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the child columns and the parent columns. The set holds two entries aimed at
        // journey, one per child column. A different action on either clause in the SQL would make
        // equals fail.
        _foreignKeysFavoriteTrip.add(ForeignKey("journey", "CASCADE", "CASCADE", listOf(
            "journeyFromUid"), listOf("uid")))
        _foreignKeysFavoriteTrip.add(ForeignKey("journey", "CASCADE", "CASCADE", listOf(
            "journeyToUid"), listOf("uid")))
        val _indicesFavoriteTrip: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Index arguments are the index name, the unique flag, the columns and their sort orders.
        // The false flag matches the plain CREATE INDEX above, and "ASC" is the order SQLite
        // reports for a column listed without one.
        _indicesFavoriteTrip.add(Index("index_favorite_trip_journeyFromUid", false,
            listOf("journeyFromUid"), listOf("ASC")))
        _indicesFavoriteTrip.add(Index("index_favorite_trip_journeyToUid", false,
            listOf("journeyToUid"), listOf("ASC")))
        val _infoFavoriteTrip: TableInfo = TableInfo("favorite_trip", _columnsFavoriteTrip,
            _foreignKeysFavoriteTrip, _indicesFavoriteTrip)
        val _existingFavoriteTrip: TableInfo = read(connection = connection, tableName =
            "favorite_trip")
        if (!_infoFavoriteTrip.equals(_existingFavoriteTrip)) {
          return ValidationResult(false, """
              |favorite_trip(com.calberio.emy.core.database.favorites.models.FavoriteTripEntity).
              | Expected:
              |""".trimMargin() + _infoFavoriteTrip + """
              |
              | Found:
              |""".trimMargin() + _existingFavoriteTrip)
        }
        // itinerary_query is checked column by column across all 40 columns, including the three
        // prefixed groups.
        val _columnsItineraryQuery: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsItineraryQuery.put("uid", Column("uid", "INTEGER", true, 1, null, 1))
        _columnsItineraryQuery.put("startDate", Column("startDate", "TEXT", false, 0, null, 1))
        _columnsItineraryQuery.put("endDate", Column("endDate", "TEXT", false, 0, null, 1))
        _columnsItineraryQuery.put("itineraryStepType", Column("itineraryStepType", "TEXT", true, 0,
            null, 1))
        // The quoted 'LEAVE_AT' text must match the CREATE statement exactly, quotes included.
        _columnsItineraryQuery.put("queryType", Column("queryType", "TEXT", true, 0, "'LEAVE_AT'",
            1))
        _columnsItineraryQuery.put("itineraryOptions", Column("itineraryOptions", "TEXT", false, 0,
            null, 1))
        _columnsItineraryQuery.put("type", Column("type", "TEXT", true, 0, null, 1))
        _columnsItineraryQuery.put("from_uid", Column("from_uid", "TEXT", false, 0, null, 1))
        _columnsItineraryQuery.put("from_internalId", Column("from_internalId", "TEXT", false, 0,
            null, 1))
        _columnsItineraryQuery.put("from_latitude", Column("from_latitude", "REAL", false, 0, null,
            1))
        _columnsItineraryQuery.put("from_longitude", Column("from_longitude", "REAL", false, 0,
            null, 1))
        _columnsItineraryQuery.put("from_name", Column("from_name", "TEXT", false, 0, null, 1))
        _columnsItineraryQuery.put("from_description", Column("from_description", "TEXT", false, 0,
            null, 1))
        _columnsItineraryQuery.put("from_fullName", Column("from_fullName", "TEXT", false, 0, null,
            1))
        // from_addedAt is nullable yet still has the '0' default, so an insert that leaves it out
        // stores '0' rather than NULL.
        _columnsItineraryQuery.put("from_addedAt", Column("from_addedAt", "TEXT", false, 0, "'0'",
            1))
        _columnsItineraryQuery.put("from_type", Column("from_type", "TEXT", false, 0, "'ADDRESS'",
            1))
        _columnsItineraryQuery.put("from_logo", Column("from_logo", "TEXT", false, 0, null, 1))
        _columnsItineraryQuery.put("from_modes", Column("from_modes", "TEXT", false, 0, null, 1))
        // Here the to_ group switches to NOT NULL. It is the only prefixed group with required
        // columns.
        _columnsItineraryQuery.put("to_uid", Column("to_uid", "TEXT", true, 0, null, 1))
        _columnsItineraryQuery.put("to_internalId", Column("to_internalId", "TEXT", false, 0, null,
            1))
        _columnsItineraryQuery.put("to_latitude", Column("to_latitude", "REAL", true, 0, null, 1))
        _columnsItineraryQuery.put("to_longitude", Column("to_longitude", "REAL", true, 0, null, 1))
        _columnsItineraryQuery.put("to_name", Column("to_name", "TEXT", true, 0, null, 1))
        _columnsItineraryQuery.put("to_description", Column("to_description", "TEXT", false, 0, null,
            1))
        _columnsItineraryQuery.put("to_fullName", Column("to_fullName", "TEXT", false, 0, null, 1))
        _columnsItineraryQuery.put("to_addedAt", Column("to_addedAt", "TEXT", true, 0, "'0'", 1))
        _columnsItineraryQuery.put("to_type", Column("to_type", "TEXT", true, 0, "'ADDRESS'", 1))
        _columnsItineraryQuery.put("to_logo", Column("to_logo", "TEXT", false, 0, null, 1))
        _columnsItineraryQuery.put("to_modes", Column("to_modes", "TEXT", false, 0, null, 1))
        _columnsItineraryQuery.put("via_uid", Column("via_uid", "TEXT", false, 0, null, 1))
        _columnsItineraryQuery.put("via_internalId", Column("via_internalId", "TEXT", false, 0, null,
            1))
        _columnsItineraryQuery.put("via_latitude", Column("via_latitude", "REAL", false, 0, null, 1))
        _columnsItineraryQuery.put("via_longitude", Column("via_longitude", "REAL", false, 0, null,
            1))
        _columnsItineraryQuery.put("via_name", Column("via_name", "TEXT", false, 0, null, 1))
        _columnsItineraryQuery.put("via_description", Column("via_description", "TEXT", false, 0,
            null, 1))
        _columnsItineraryQuery.put("via_fullName", Column("via_fullName", "TEXT", false, 0, null,
            1))
        _columnsItineraryQuery.put("via_addedAt", Column("via_addedAt", "TEXT", false, 0, "'0'", 1))
        _columnsItineraryQuery.put("via_type", Column("via_type", "TEXT", false, 0, "'ADDRESS'", 1))
        _columnsItineraryQuery.put("via_logo", Column("via_logo", "TEXT", false, 0, null, 1))
        _columnsItineraryQuery.put("via_modes", Column("via_modes", "TEXT", false, 0, null, 1))
        val _foreignKeysItineraryQuery: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesItineraryQuery: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoItineraryQuery: TableInfo = TableInfo("itinerary_query", _columnsItineraryQuery,
            _foreignKeysItineraryQuery, _indicesItineraryQuery)
        val _existingItineraryQuery: TableInfo = read(connection = connection, tableName =
            "itinerary_query")
        if (!_infoItineraryQuery.equals(_existingItineraryQuery)) {
          return ValidationResult(false, """
              |itinerary_query(com.calberio.emy.core.database.itinerary.model.ItineraryQueryEntity).
              | Expected:
              |""".trimMargin() + _infoItineraryQuery + """
              |
              | Found:
              |""".trimMargin() + _existingItineraryQuery)
        }
        // place mirrors one prefixed group of itinerary_query, with addedAt and type both NOT NULL
        // and carrying defaults.
        val _columnsPlace: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsPlace.put("uid", Column("uid", "TEXT", true, 1, null, 1))
        _columnsPlace.put("internalId", Column("internalId", "TEXT", false, 0, null, 1))
        _columnsPlace.put("latitude", Column("latitude", "REAL", true, 0, null, 1))
        _columnsPlace.put("longitude", Column("longitude", "REAL", true, 0, null, 1))
        _columnsPlace.put("name", Column("name", "TEXT", true, 0, null, 1))
        _columnsPlace.put("description", Column("description", "TEXT", false, 0, null, 1))
        _columnsPlace.put("fullName", Column("fullName", "TEXT", false, 0, null, 1))
        _columnsPlace.put("addedAt", Column("addedAt", "TEXT", true, 0, "'0'", 1))
        _columnsPlace.put("type", Column("type", "TEXT", true, 0, "'ADDRESS'", 1))
        _columnsPlace.put("logo", Column("logo", "TEXT", false, 0, null, 1))
        _columnsPlace.put("modes", Column("modes", "TEXT", false, 0, null, 1))
        val _foreignKeysPlace: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesPlace: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoPlace: TableInfo = TableInfo("place", _columnsPlace, _foreignKeysPlace,
            _indicesPlace)
        val _existingPlace: TableInfo = read(connection = connection, tableName = "place")
        if (!_infoPlace.equals(_existingPlace)) {
          return ValidationResult(false, """
              |place(com.calberio.emy.core.database.itinerary.model.PlaceEntity).
              | Expected:
              |""".trimMargin() + _infoPlace + """
              |
              | Found:
              |""".trimMargin() + _existingPlace)
        }
        // traveler: the expected foreign-key set is empty, matching the missing constraint on
        // queryId.
        val _columnsTraveler: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsTraveler.put("uid", Column("uid", "INTEGER", true, 1, null, 1))
        _columnsTraveler.put("queryId", Column("queryId", "INTEGER", true, 0, null, 1))
        _columnsTraveler.put("age", Column("age", "INTEGER", false, 0, null, 1))
        _columnsTraveler.put("accessibilityProfile", Column("accessibilityProfile", "INTEGER", true,
            0, null, 1))
        val _foreignKeysTraveler: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesTraveler: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoTraveler: TableInfo = TableInfo("traveler", _columnsTraveler, _foreignKeysTraveler,
            _indicesTraveler)
        val _existingTraveler: TableInfo = read(connection = connection, tableName = "traveler")
        if (!_infoTraveler.equals(_existingTraveler)) {
          return ValidationResult(false, """
              |traveler(com.calberio.emy.core.database.itinerary.model.TravelerEntity).
              | Expected:
              |""".trimMargin() + _infoTraveler + """
              |
              | Found:
              |""".trimMargin() + _existingTraveler)
        }
        // journey: defaults appear only on actions, summaryCode, stepType and jsonEncoded (all
        // "''") and on the two flag columns.
        val _columnsJourney: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsJourney.put("uid", Column("uid", "INTEGER", true, 1, null, 1))
        _columnsJourney.put("id", Column("id", "TEXT", true, 0, null, 1))
        _columnsJourney.put("startDate", Column("startDate", "TEXT", true, 0, null, 1))
        _columnsJourney.put("arrivalDate", Column("arrivalDate", "TEXT", true, 0, null, 1))
        _columnsJourney.put("duration", Column("duration", "INTEGER", true, 0, null, 1))
        _columnsJourney.put("totalWalkingTime", Column("totalWalkingTime", "INTEGER", false, 0, null,
            1))
        _columnsJourney.put("actions", Column("actions", "TEXT", true, 0, "''", 1))
        _columnsJourney.put("summaryCode", Column("summaryCode", "TEXT", true, 0, "''", 1))
        // The default is recorded as the word false, because that is how the DEFAULT clause is
        // written in createAllTables. The value SQLite stores for it is 0.
        _columnsJourney.put("canShowSummary", Column("canShowSummary", "INTEGER", true, 0, "false",
            1))
        _columnsJourney.put("fareAvailability", Column("fareAvailability", "INTEGER", true, 0,
            "false", 1))
        _columnsJourney.put("stepType", Column("stepType", "TEXT", true, 0, "''", 1))
        _columnsJourney.put("jsonEncoded", Column("jsonEncoded", "TEXT", true, 0, "''", 1))
        // co2_uid, co2_value and co2_deltaPercentage are NOT NULL; the nox_, pm10_ and bike_info_
        // groups that follow are all nullable.
        _columnsJourney.put("co2_uid", Column("co2_uid", "INTEGER", true, 0, null, 1))
        _columnsJourney.put("co2_value", Column("co2_value", "REAL", true, 0, null, 1))
        _columnsJourney.put("co2_carValue", Column("co2_carValue", "INTEGER", false, 0, null, 1))
        _columnsJourney.put("co2_deltaPercentage", Column("co2_deltaPercentage", "INTEGER", true, 0,
            null, 1))
        _columnsJourney.put("nox_uid", Column("nox_uid", "INTEGER", false, 0, null, 1))
        _columnsJourney.put("nox_value", Column("nox_value", "REAL", false, 0, null, 1))
        _columnsJourney.put("nox_carValue", Column("nox_carValue", "INTEGER", false, 0, null, 1))
        _columnsJourney.put("nox_deltaPercentage", Column("nox_deltaPercentage", "INTEGER", false, 0,
            null, 1))
        _columnsJourney.put("pm10_uid", Column("pm10_uid", "INTEGER", false, 0, null, 1))
        _columnsJourney.put("pm10_value", Column("pm10_value", "REAL", false, 0, null, 1))
        _columnsJourney.put("pm10_carValue", Column("pm10_carValue", "INTEGER", false, 0, null, 1))
        _columnsJourney.put("pm10_deltaPercentage", Column("pm10_deltaPercentage", "INTEGER", false,
            0, null, 1))
        _columnsJourney.put("bike_info_uid", Column("bike_info_uid", "INTEGER", false, 0, null, 1))
        _columnsJourney.put("bike_info_bikeCriterion", Column("bike_info_bikeCriterion", "TEXT",
            false, 0, null, 1))
        _columnsJourney.put("bike_info_duration", Column("bike_info_duration", "TEXT", false, 0,
            null, 1))
        val _foreignKeysJourney: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesJourney: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoJourney: TableInfo = TableInfo("journey", _columnsJourney, _foreignKeysJourney,
            _indicesJourney)
        val _existingJourney: TableInfo = read(connection = connection, tableName = "journey")
        if (!_infoJourney.equals(_existingJourney)) {
          return ValidationResult(false, """
              |journey(com.calberio.emy.core.database.journey.model.JourneyEntity).
              | Expected:
              |""".trimMargin() + _infoJourney + """
              |
              | Found:
              |""".trimMargin() + _existingJourney)
        }
        // path has the widest layout. Every extraData_ entry has the not-null flag false, while
        // start_, end_ and display_ columns are mostly true.
        val _columnsPath: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsPath.put("uid", Column("uid", "INTEGER", true, 1, null, 1))
        _columnsPath.put("journeyUid", Column("journeyUid", "INTEGER", true, 0, null, 1))
        _columnsPath.put("distance", Column("distance", "INTEGER", true, 0, null, 1))
        _columnsPath.put("duration", Column("duration", "INTEGER", true, 0, null, 1))
        _columnsPath.put("endDate", Column("endDate", "TEXT", true, 0, null, 1))
        _columnsPath.put("mode", Column("mode", "TEXT", true, 0, null, 1))
        _columnsPath.put("startDate", Column("startDate", "TEXT", true, 0, null, 1))
        _columnsPath.put("actions", Column("actions", "TEXT", true, 0, "''", 1))
        _columnsPath.put("previousWaitingTime", Column("previousWaitingTime", "INTEGER", false, 0,
            null, 1))
        _columnsPath.put("note", Column("note", "TEXT", false, 0, null, 1))
        _columnsPath.put("extraData_uid", Column("extraData_uid", "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_colorInt", Column("extraData_colorInt", "INTEGER", false, 0,
            null, 1))
        _columnsPath.put("extraData_id", Column("extraData_id", "TEXT", false, 0, null, 1))
        _columnsPath.put("extraData_number", Column("extraData_number", "TEXT", false, 0, null, 1))
        _columnsPath.put("extraData_stands", Column("extraData_stands", "INTEGER", false, 0, null,
            1))
        _columnsPath.put("extraData_standsPMR", Column("extraData_standsPMR", "INTEGER", false, 0,
            null, 1))
        _columnsPath.put("extraData_destination", Column("extraData_destination", "TEXT", false, 0,
            null, 1))
        _columnsPath.put("extraData_waitingDuration", Column("extraData_waitingDuration", "INTEGER",
            false, 0, null, 1))
        _columnsPath.put("extraData_textColorInt", Column("extraData_textColorInt", "INTEGER", false,
            0, null, 1))
        _columnsPath.put("extraData_link", Column("extraData_link", "TEXT", false, 0, null, 1))
        _columnsPath.put("extraData_pointType", Column("extraData_pointType", "TEXT", false, 0,
            null, 1))
        _columnsPath.put("extraData_positiveElevation", Column("extraData_positiveElevation",
            "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_negativeElevation", Column("extraData_negativeElevation",
            "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_cyclabilityUID", Column("extraData_cyclabilityUID", "INTEGER",
            false, 0, null, 1))
        _columnsPath.put("extraData_todZoneId", Column("extraData_todZoneId", "TEXT", false, 0,
            null, 1))
        _columnsPath.put("extraData_todLineId", Column("extraData_todLineId", "TEXT", false, 0,
            null, 1))
        _columnsPath.put("extraData_service", Column("extraData_service", "TEXT", false, 0, null,
            1))
        _columnsPath.put("extraData_externalGuidanceApplications",
            Column("extraData_externalGuidanceApplications", "TEXT", false, 0, null, 1))
        _columnsPath.put("extraData_direction", Column("extraData_direction", "TEXT", false, 0, null,
            1))
        _columnsPath.put("extraData_bookingUrl", Column("extraData_bookingUrl", "TEXT", false, 0,
            null, 1))
        // The one extraData_ column with a default: it is nullable but defaults to false.
        _columnsPath.put("extraData_hasSpecificInformation",
            Column("extraData_hasSpecificInformation", "INTEGER", false, 0, "false", 1))
        _columnsPath.put("extraData_seats", Column("extraData_seats", "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_subscriptionUrl", Column("extraData_subscriptionUrl", "TEXT",
            false, 0, null, 1))
        _columnsPath.put("extraData_availableStands", Column("extraData_availableStands", "INTEGER",
            false, 0, null, 1))
        _columnsPath.put("extraData_containsRealTime", Column("extraData_containsRealTime",
            "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_vehicleNumber", Column("extraData_vehicleNumber", "TEXT", false,
            0, null, 1))
        _columnsPath.put("extraData_fromStation_uid", Column("extraData_fromStation_uid", "INTEGER",
            false, 0, null, 1))
        _columnsPath.put("extraData_fromStation_vehicles",
            Column("extraData_fromStation_vehicles", "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_fromStation_stands", Column("extraData_fromStation_stands",
            "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_fromStation_totalStands",
            Column("extraData_fromStation_totalStands", "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_toStation_uid", Column("extraData_toStation_uid", "INTEGER",
            false, 0, null, 1))
        _columnsPath.put("extraData_toStation_vehicles", Column("extraData_toStation_vehicles",
            "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_toStation_stands", Column("extraData_toStation_stands",
            "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_toStation_totalStands",
            Column("extraData_toStation_totalStands", "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_brand_uid", Column("extraData_brand_uid", "INTEGER", false, 0,
            null, 1))
        _columnsPath.put("extraData_brand_name", Column("extraData_brand_name", "TEXT", false, 0,
            null, 1))
        _columnsPath.put("extraData_brand_logoUrl", Column("extraData_brand_logoUrl", "TEXT", false,
            0, null, 1))
        _columnsPath.put("extraData_brand_color", Column("extraData_brand_color", "INTEGER", false,
            0, null, 1))
        _columnsPath.put("extraData_brand_url", Column("extraData_brand_url", "TEXT", false, 0, null,
            1))
        _columnsPath.put("extraData_checkin_uid", Column("extraData_checkin_uid", "INTEGER", false,
            0, null, 1))
        _columnsPath.put("extraData_checkin_batteryLevel", Column("extraData_checkin_batteryLevel",
            "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_checkin_autonomy", Column("extraData_checkin_autonomy",
            "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_checkin_isReserved", Column("extraData_checkin_isReserved",
            "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_checkin_isDisabled", Column("extraData_checkin_isDisabled",
            "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_checkin_isLocked", Column("extraData_checkin_isLocked",
            "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_subnetwork_id", Column("extraData_subnetwork_id", "TEXT", false,
            0, null, 1))
        _columnsPath.put("extraData_subnetwork_name", Column("extraData_subnetwork_name", "TEXT",
            false, 0, null, 1))
        _columnsPath.put("extraData_disruption_uid", Column("extraData_disruption_uid", "INTEGER",
            false, 0, null, 1))
        _columnsPath.put("extraData_disruption_total", Column("extraData_disruption_total",
            "INTEGER", false, 0, null, 1))
        _columnsPath.put("extraData_disruption_criticalityKey",
            Column("extraData_disruption_criticalityKey", "TEXT", false, 0, null, 1))
        _columnsPath.put("extraData_disruption_disruptionsIds",
            Column("extraData_disruption_disruptionsIds", "TEXT", false, 0, null, 1))
        // The start_ group begins here; the end_ group below repeats the same eight columns with
        // the end_ prefix.
        _columnsPath.put("start_uid", Column("start_uid", "INTEGER", true, 0, null, 1))
        _columnsPath.put("start_id", Column("start_id", "TEXT", true, 0, null, 1))
        _columnsPath.put("start_lat", Column("start_lat", "REAL", true, 0, null, 1))
        _columnsPath.put("start_lon", Column("start_lon", "REAL", true, 0, null, 1))
        _columnsPath.put("start_name", Column("start_name", "TEXT", true, 0, null, 1))
        _columnsPath.put("start_hide", Column("start_hide", "INTEGER", true, 0, null, 1))
        _columnsPath.put("start_city", Column("start_city", "TEXT", false, 0, null, 1))
        _columnsPath.put("start_displayName", Column("start_displayName", "TEXT", true, 0, "''", 1))
        _columnsPath.put("end_uid", Column("end_uid", "INTEGER", true, 0, null, 1))
        _columnsPath.put("end_id", Column("end_id", "TEXT", true, 0, null, 1))
        _columnsPath.put("end_lat", Column("end_lat", "REAL", true, 0, null, 1))
        _columnsPath.put("end_lon", Column("end_lon", "REAL", true, 0, null, 1))
        _columnsPath.put("end_name", Column("end_name", "TEXT", true, 0, null, 1))
        _columnsPath.put("end_hide", Column("end_hide", "INTEGER", true, 0, null, 1))
        _columnsPath.put("end_city", Column("end_city", "TEXT", false, 0, null, 1))
        _columnsPath.put("end_displayName", Column("end_displayName", "TEXT", true, 0, "''", 1))
        // The three display flags default to true, matching DEFAULT true in the SQL.
        _columnsPath.put("display_card", Column("display_card", "INTEGER", true, 0, "true", 1))
        _columnsPath.put("display_preview", Column("display_preview", "INTEGER", true, 0, "true", 1))
        _columnsPath.put("display_roadmap", Column("display_roadmap", "INTEGER", true, 0, "true", 1))
        val _foreignKeysPath: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        // A single cascading key from journeyUid to journey.uid. Any extra constraint added to
        // path must also be added to this set.
        _foreignKeysPath.add(ForeignKey("journey", "CASCADE", "CASCADE", listOf("journeyUid"),
            listOf("uid")))
        val _indicesPath: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesPath.add(Index("index_path_journeyUid", false, listOf("journeyUid"),
            listOf("ASC")))
        val _infoPath: TableInfo = TableInfo("path", _columnsPath, _foreignKeysPath, _indicesPath)
        val _existingPath: TableInfo = read(connection = connection, tableName = "path")
        if (!_infoPath.equals(_existingPath)) {
          return ValidationResult(false, """
              |path(com.calberio.emy.core.database.journey.model.PathEntity).
              | Expected:
              |""".trimMargin() + _infoPath + """
              |
              | Found:
              |""".trimMargin() + _existingPath)
        }
        // shape: one foreign key to path and its index, both on pathUid.
        val _columnsShape: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsShape.put("uid", Column("uid", "INTEGER", true, 1, null, 1))
        _columnsShape.put("pathUid", Column("pathUid", "INTEGER", true, 0, null, 1))
        _columnsShape.put("shape", Column("shape", "TEXT", true, 0, null, 1))
        val _foreignKeysShape: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        _foreignKeysShape.add(ForeignKey("path", "CASCADE", "CASCADE", listOf("pathUid"),
            listOf("uid")))
        val _indicesShape: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesShape.add(Index("index_shape_pathUid", false, listOf("pathUid"),
            listOf("ASC")))
        val _infoShape: TableInfo = TableInfo("shape", _columnsShape, _foreignKeysShape,
            _indicesShape)
        val _existingShape: TableInfo = read(connection = connection, tableName = "shape")
        if (!_infoShape.equals(_existingShape)) {
          return ValidationResult(false, """
              |shape(com.calberio.emy.core.database.journey.model.ShapeEntity).
              | Expected:
              |""".trimMargin() + _infoShape + """
              |
              | Found:
              |""".trimMargin() + _existingShape)
        }
        // cyclability: three required integer percentages and no relations.
        val _columnsCyclability: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsCyclability.put("uid", Column("uid", "INTEGER", true, 1, null, 1))
        _columnsCyclability.put("recommendedPercent", Column("recommendedPercent", "INTEGER", true,
            0, null, 1))
        _columnsCyclability.put("normalPercent", Column("normalPercent", "INTEGER", true, 0, null,
            1))
        _columnsCyclability.put("discouragedPercent", Column("discouragedPercent", "INTEGER", true,
            0, null, 1))
        val _foreignKeysCyclability: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesCyclability: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoCyclability: TableInfo = TableInfo("cyclability", _columnsCyclability,
            _foreignKeysCyclability, _indicesCyclability)
        val _existingCyclability: TableInfo = read(connection = connection, tableName =
            "cyclability")
        if (!_infoCyclability.equals(_existingCyclability)) {
          return ValidationResult(false, """
              |cyclability(com.calberio.emy.core.database.journey.model.CyclabilityEntity).
              | Expected:
              |""".trimMargin() + _infoCyclability + """
              |
              | Found:
              |""".trimMargin() + _existingCyclability)
        }
        // cyclability_section: one cascading key to cyclability and its supporting index.
        val _columnsCyclabilitySection: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsCyclabilitySection.put("uid", Column("uid", "INTEGER", true, 1, null, 1))
        _columnsCyclabilitySection.put("cyclabilityUid", Column("cyclabilityUid", "INTEGER", true,
            0, null, 1))
        _columnsCyclabilitySection.put("distance", Column("distance", "INTEGER", true, 0, null, 1))
        _columnsCyclabilitySection.put("percent", Column("percent", "INTEGER", true, 0, null, 1))
        _columnsCyclabilitySection.put("value", Column("value", "TEXT", true, 0, null, 1))
        // Nullable with default "NULL", the text of the explicit DEFAULT NULL clause.
        _columnsCyclabilitySection.put("shape", Column("shape", "TEXT", false, 0, "NULL", 1))
        val _foreignKeysCyclabilitySection: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        _foreignKeysCyclabilitySection.add(ForeignKey("cyclability", "CASCADE", "CASCADE",
            listOf("cyclabilityUid"), listOf("uid")))
        val _indicesCyclabilitySection: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesCyclabilitySection.add(Index("index_cyclability_section_cyclabilityUid", false,
            listOf("cyclabilityUid"), listOf("ASC")))
        val _infoCyclabilitySection: TableInfo = TableInfo("cyclability_section",
            _columnsCyclabilitySection, _foreignKeysCyclabilitySection, _indicesCyclabilitySection)
        val _existingCyclabilitySection: TableInfo = read(connection = connection,
            tableName = "cyclability_section")
        if (!_infoCyclabilitySection.equals(_existingCyclabilitySection)) {
          return ValidationResult(false, """
              |cyclability_section(com.calberio.emy.core.database.journey.model.CyclabilitySectionEntity).
              | Expected:
              |""".trimMargin() + _infoCyclabilitySection + """
              |
              | Found:
              |""".trimMargin() + _existingCyclabilitySection)
        }
        // stop: the expected layout includes the cascading key to path and the pathUid index.
        val _columnsStop: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsStop.put("uid", Column("uid", "INTEGER", true, 1, null, 1))
        // Default text "0" matches DEFAULT 0 on pathUid.
        _columnsStop.put("pathUid", Column("pathUid", "INTEGER", true, 0, "0", 1))
        _columnsStop.put("id", Column("id", "TEXT", true, 0, null, 1))
        _columnsStop.put("lat", Column("lat", "REAL", true, 0, null, 1))
        _columnsStop.put("lon", Column("lon", "REAL", true, 0, null, 1))
        _columnsStop.put("name", Column("name", "TEXT", true, 0, null, 1))
        _columnsStop.put("realtime", Column("realtime", "INTEGER", true, 0, null, 1))
        val _foreignKeysStop: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        _foreignKeysStop.add(ForeignKey("path", "CASCADE", "CASCADE", listOf("pathUid"),
            listOf("uid")))
        val _indicesStop: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesStop.add(Index("index_stop_pathUid", false, listOf("pathUid"),
            listOf("ASC")))
        val _infoStop: TableInfo = TableInfo("stop", _columnsStop, _foreignKeysStop, _indicesStop)
        val _existingStop: TableInfo = read(connection = connection, tableName = "stop")
        if (!_infoStop.equals(_existingStop)) {
          return ValidationResult(false, """
              |stop(com.calberio.emy.core.database.journey.model.StopEntity).
              | Expected:
              |""".trimMargin() + _infoStop + """
              |
              | Found:
              |""".trimMargin() + _existingStop)
        }
        // trip: three foreign keys and three indices, one index per foreign-key column.
        val _columnsTrip: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsTrip.put("uid", Column("uid", "INTEGER", true, 1, null, 1))
        _columnsTrip.put("queryUid", Column("queryUid", "INTEGER", true, 0, null, 1))
        _columnsTrip.put("journeyFromUid", Column("journeyFromUid", "INTEGER", false, 0, null, 1))
        _columnsTrip.put("journeyToUid", Column("journeyToUid", "INTEGER", false, 0, null, 1))
        _columnsTrip.put("journeyType", Column("journeyType", "INTEGER", true, 0, null, 1))
        val _foreignKeysTrip: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        // Two entries point at journey, one per column, and a third points at itinerary_query.
        // Together they make trip rows disappear when any of their parents is deleted.
        _foreignKeysTrip.add(ForeignKey("journey", "CASCADE", "CASCADE", listOf("journeyFromUid"),
            listOf("uid")))
        _foreignKeysTrip.add(ForeignKey("journey", "CASCADE", "CASCADE", listOf("journeyToUid"),
            listOf("uid")))
        _foreignKeysTrip.add(ForeignKey("itinerary_query", "CASCADE", "CASCADE",
            listOf("queryUid"), listOf("uid")))
        val _indicesTrip: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Each index is non-unique, so several trips may share a queryUid or a journey.
        _indicesTrip.add(Index("index_trip_queryUid", false, listOf("queryUid"),
            listOf("ASC")))
        _indicesTrip.add(Index("index_trip_journeyFromUid", false, listOf("journeyFromUid"),
            listOf("ASC")))
        _indicesTrip.add(Index("index_trip_journeyToUid", false, listOf("journeyToUid"),
            listOf("ASC")))
        val _infoTrip: TableInfo = TableInfo("trip", _columnsTrip, _foreignKeysTrip, _indicesTrip)
        val _existingTrip: TableInfo = read(connection = connection, tableName = "trip")
        if (!_infoTrip.equals(_existingTrip)) {
          return ValidationResult(false, """
              |trip(com.calberio.emy.core.database.journey.model.TripEntity).
              | Expected:
              |""".trimMargin() + _infoTrip + """
              |
              | Found:
              |""".trimMargin() + _existingTrip)
        }
        // recent_schedules is the only table whose expected index is unique.
        val _columnsRecentSchedules: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsRecentSchedules.put("uid", Column("uid", "INTEGER", true, 1, null, 1))
        _columnsRecentSchedules.put("id", Column("id", "TEXT", true, 0, null, 1))
        _columnsRecentSchedules.put("name", Column("name", "TEXT", true, 0, null, 1))
        _columnsRecentSchedules.put("type", Column("type", "TEXT", true, 0, null, 1))
        _columnsRecentSchedules.put("mode", Column("mode", "TEXT", true, 0, null, 1))
        _columnsRecentSchedules.put("color", Column("color", "INTEGER", false, 0, null, 1))
        _columnsRecentSchedules.put("text_color", Column("text_color", "INTEGER", false, 0, null, 1))
        _columnsRecentSchedules.put("s_name", Column("s_name", "TEXT", false, 0, null, 1))
        _columnsRecentSchedules.put("sub_networkid", Column("sub_networkid", "TEXT", false, 0, null,
            1))
        _columnsRecentSchedules.put("sub_networkname", Column("sub_networkname", "TEXT", false, 0,
            null, 1))
        val _foreignKeysRecentSchedules: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesRecentSchedules: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // true as the second argument marks the index unique, matching CREATE UNIQUE INDEX.
        // Dropping UNIQUE from the SQL without flipping this flag would fail validation.
        _indicesRecentSchedules.add(Index("index_recent_schedules_id", true, listOf("id"),
            listOf("ASC")))
        val _infoRecentSchedules: TableInfo = TableInfo("recent_schedules",
            _columnsRecentSchedules, _foreignKeysRecentSchedules, _indicesRecentSchedules)
        val _existingRecentSchedules: TableInfo = read(connection = connection,
            tableName = "recent_schedules")
        if (!_infoRecentSchedules.equals(_existingRecentSchedules)) {
          return ValidationResult(false, """
              |recent_schedules(com.calberio.emy.core.database.schedules.model.RecentSchedulesEntity).
              | Expected:
              |""".trimMargin() + _infoRecentSchedules + """
              |
              | Found:
              |""".trimMargin() + _existingRecentSchedules)
        }
        // pricing: the expected foreign-key set is empty, matching the journeyUid column that has
        // no constraint.
        val _columnsPricing: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsPricing.put("uid", Column("uid", "INTEGER", true, 1, null, 1))
        _columnsPricing.put("journeyUid", Column("journeyUid", "INTEGER", true, 0, null, 1))
        _columnsPricing.put("currency", Column("currency", "TEXT", true, 0, null, 1))
        _columnsPricing.put("totalCost", Column("totalCost", "INTEGER", false, 0, null, 1))
        val _foreignKeysPricing: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesPricing: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoPricing: TableInfo = TableInfo("pricing", _columnsPricing, _foreignKeysPricing,
            _indicesPricing)
        val _existingPricing: TableInfo = read(connection = connection, tableName = "pricing")
        if (!_infoPricing.equals(_existingPricing)) {
          return ValidationResult(false, """
              |pricing(com.calberio.emy.core.database.journey.model.PricingEntity).
              | Expected:
              |""".trimMargin() + _infoPricing + """
              |
              | Found:
              |""".trimMargin() + _existingPricing)
        }
        // ticket_information: a cascading key to pricing. Every column besides the keys is
        // nullable.
        val _columnsTicketInformation: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsTicketInformation.put("uid", Column("uid", "INTEGER", true, 1, null, 1))
        _columnsTicketInformation.put("pricingUid", Column("pricingUid", "INTEGER", true, 0, null,
            1))
        _columnsTicketInformation.put("ticketName", Column("ticketName", "TEXT", false, 0, null, 1))
        _columnsTicketInformation.put("cost", Column("cost", "INTEGER", false, 0, null, 1))
        _columnsTicketInformation.put("currency", Column("currency", "TEXT", false, 0, null, 1))
        _columnsTicketInformation.put("provider", Column("provider", "TEXT", false, 0, null, 1))
        val _foreignKeysTicketInformation: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        _foreignKeysTicketInformation.add(ForeignKey("pricing", "CASCADE", "CASCADE",
            listOf("pricingUid"), listOf("uid")))
        val _indicesTicketInformation: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesTicketInformation.add(Index("index_ticket_information_pricingUid", false,
            listOf("pricingUid"), listOf("ASC")))
        val _infoTicketInformation: TableInfo = TableInfo("ticket_information",
            _columnsTicketInformation, _foreignKeysTicketInformation, _indicesTicketInformation)
        val _existingTicketInformation: TableInfo = read(connection = connection, tableName =
            "ticket_information")
        if (!_infoTicketInformation.equals(_existingTicketInformation)) {
          return ValidationResult(false, """
              |ticket_information(com.calberio.emy.core.database.journey.model.TicketInformationEntity).
              | Expected:
              |""".trimMargin() + _infoTicketInformation + """
              |
              | Found:
              |""".trimMargin() + _existingTicketInformation)
        }
        // price_step: a cascading key to ticket_information, with all origin_ and destination_
        // columns required.
        val _columnsPriceStep: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsPriceStep.put("uid", Column("uid", "INTEGER", true, 1, null, 1))
        _columnsPriceStep.put("ticketInformationUid", Column("ticketInformationUid", "INTEGER", true,
            0, null, 1))
        _columnsPriceStep.put("origin_uid", Column("origin_uid", "INTEGER", true, 0, null, 1))
        _columnsPriceStep.put("origin_name", Column("origin_name", "TEXT", true, 0, null, 1))
        _columnsPriceStep.put("origin_city", Column("origin_city", "TEXT", true, 0, null, 1))
        _columnsPriceStep.put("destination_uid", Column("destination_uid", "INTEGER", true, 0, null,
            1))
        _columnsPriceStep.put("destination_name", Column("destination_name", "TEXT", true, 0, null,
            1))
        _columnsPriceStep.put("destination_city", Column("destination_city", "TEXT", true, 0, null,
            1))
        val _foreignKeysPriceStep: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        _foreignKeysPriceStep.add(ForeignKey("ticket_information", "CASCADE", "CASCADE",
            listOf("ticketInformationUid"), listOf("uid")))
        val _indicesPriceStep: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesPriceStep.add(Index("index_price_step_ticketInformationUid", false,
            listOf("ticketInformationUid"), listOf("ASC")))
        val _infoPriceStep: TableInfo = TableInfo("price_step", _columnsPriceStep,
            _foreignKeysPriceStep, _indicesPriceStep)
        val _existingPriceStep: TableInfo = read(connection = connection, tableName =
            "price_step")
        if (!_infoPriceStep.equals(_existingPriceStep)) {
          return ValidationResult(false, """
              |price_step(com.calberio.emy.core.database.journey.model.PriceStepEntity).
              | Expected:
              |""".trimMargin() + _infoPriceStep + """
              |
              | Found:
              |""".trimMargin() + _existingPriceStep)
        }
        // price_step_info: three columns and nothing else.
        val _columnsPriceStepInfo: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsPriceStepInfo.put("uid", Column("uid", "INTEGER", true, 1, null, 1))
        _columnsPriceStepInfo.put("name", Column("name", "TEXT", true, 0, null, 1))
        _columnsPriceStepInfo.put("city", Column("city", "TEXT", true, 0, null, 1))
        val _foreignKeysPriceStepInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesPriceStepInfo: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoPriceStepInfo: TableInfo = TableInfo("price_step_info", _columnsPriceStepInfo,
            _foreignKeysPriceStepInfo, _indicesPriceStepInfo)
        val _existingPriceStepInfo: TableInfo = read(connection = connection,
            tableName = "price_step_info")
        if (!_infoPriceStepInfo.equals(_existingPriceStepInfo)) {
          return ValidationResult(false, """
              |price_step_info(com.calberio.emy.core.database.journey.model.PriceStepInfoEntity).
              | Expected:
              |""".trimMargin() + _infoPriceStepInfo + """
              |
              | Found:
              |""".trimMargin() + _existingPriceStepInfo)
        }
        // alternative: no foreign keys or indices are expected, matching its CREATE statement.
        val _columnsAlternative: MutableMap<String, TableInfo.Column> = mutableMapOf<String,
            TableInfo.Column>()
        _columnsAlternative.put("uid", Column("uid", "INTEGER", true, 1, null, 1))
        _columnsAlternative.put("pathId", Column("pathId", "INTEGER", true, 0, null, 1))
        _columnsAlternative.put("id", Column("id", "TEXT", true, 0, null, 1))
        _columnsAlternative.put("type", Column("type", "TEXT", true, 0, null, 1))
        _columnsAlternative.put("batteryLevel", Column("batteryLevel", "INTEGER", false, 0, null, 1))
        _columnsAlternative.put("autonomy", Column("autonomy", "INTEGER", false, 0, null, 1))
        _columnsAlternative.put("brand_uid", Column("brand_uid", "INTEGER", true, 0, null, 1))
        _columnsAlternative.put("brand_name", Column("brand_name", "TEXT", true, 0, null, 1))
        _columnsAlternative.put("brand_logoUrl", Column("brand_logoUrl", "TEXT", true, 0, null, 1))
        _columnsAlternative.put("brand_color", Column("brand_color", "INTEGER", false, 0, null, 1))
        _columnsAlternative.put("brand_url", Column("brand_url", "TEXT", false, 0, null, 1))
        val _foreignKeysAlternative: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesAlternative: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoAlternative: TableInfo = TableInfo("alternative", _columnsAlternative,
            _foreignKeysAlternative, _indicesAlternative)
        val _existingAlternative: TableInfo = read(connection = connection, tableName = "alternative")
        if (!_infoAlternative.equals(_existingAlternative)) {
          return ValidationResult(false, """
              |alternative(com.calberio.emy.core.database.journey.model.AlternativeEntity).
              | Expected:
              |""".trimMargin() + _infoAlternative + """
              |
              | Found:
              |""".trimMargin() + _existingAlternative)
        }
        // Reached only when all 21 tables matched; null means there is no message to report.
        return ValidationResult(true, null)
      }
    }
    // Each call creates a new delegate object. The delegate keeps no fields of its own; it reaches
    // the database's invalidation tracker through internalInitInvalidationTracker.
    return _openDelegate
  }

  /**
   * Deletes rows rather than tables, so the schema, indices and room_master_table stay in place.
   */
  public override fun clearAllTables() {
    // The true argument tells the base class that the schema contains foreign keys. The list holds
    // the same 21 tables as createAllTables, and a table missing from it would keep its rows after
    // a clear.
    super.performClear(true, "favorite_place", "favorite_line", "favorite_stop", "favorite_poi",
        "favorite_trip", "itinerary_query", "place", "traveler", "journey", "path", "shape",
        "cyclability", "cyclability_section", "stop", "trip", "recent_schedules", "pricing",
        "ticket_information", "price_step", "price_step_info", "alternative")
  }

  /**
   * Returns the upgrade steps in order. Each entry is a Migration object whose start and end
   * versions are defined in its own class, and the runtime chains them to go from the file's
   * version to 51.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // A fresh list on each call, so callers cannot change a list kept inside this class.
    val buffer: MutableList<Migration> = mutableListOf<Migration>()
    // The 46 steps are added in order from AutoMigration1 to AutoMigration46, and each is
    // constructed with no arguments.
    buffer.add(AutoMigration1())
    buffer.add(AutoMigration2())
    buffer.add(AutoMigration3())
    buffer.add(AutoMigration4())
    buffer.add(AutoMigration5())
    buffer.add(AutoMigration6())
    buffer.add(AutoMigration7())
    buffer.add(AutoMigration8())
    buffer.add(AutoMigration9())
    buffer.add(AutoMigration10())
    buffer.add(AutoMigration11())
    buffer.add(AutoMigration12())
    buffer.add(AutoMigration13())
    buffer.add(AutoMigration14())
    buffer.add(AutoMigration15())
    buffer.add(AutoMigration16())
    buffer.add(AutoMigration17())
    buffer.add(AutoMigration18())
    buffer.add(AutoMigration19())
    buffer.add(AutoMigration20())
    buffer.add(AutoMigration21())
    buffer.add(AutoMigration22())
    buffer.add(AutoMigration23())
    buffer.add(AutoMigration24())
    buffer.add(AutoMigration25())
    buffer.add(AutoMigration26())
    buffer.add(AutoMigration27())
    buffer.add(AutoMigration28())
    buffer.add(AutoMigration29())
    buffer.add(AutoMigration30())
    buffer.add(AutoMigration31())
    buffer.add(AutoMigration32())
    buffer.add(AutoMigration33())
    buffer.add(AutoMigration34())
    buffer.add(AutoMigration35())
    buffer.add(AutoMigration36())
    buffer.add(AutoMigration37())
    buffer.add(AutoMigration38())
    buffer.add(AutoMigration39())
    buffer.add(AutoMigration40())
    buffer.add(AutoMigration41())
    buffer.add(AutoMigration42())
    buffer.add(AutoMigration43())
    buffer.add(AutoMigration44())
    buffer.add(AutoMigration45())
    buffer.add(AutoMigration46())
    // Adding a new step means importing its class and appending it here.
    return buffer
  }

  /**
   * Builds the tracker that records which tables changed so observers of those tables can be
   * refreshed.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    // Empty, so no table is mapped to a separate shadow table.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
    // Empty because the schema declares no views.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf<String, Set<String>>()
    // Lists the same 21 tables as createAllTables. A table left out of this list would not notify
    // observers when it changes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "favorite_place",
        "favorite_line", "favorite_stop", "favorite_poi", "favorite_trip", "itinerary_query",
        "place", "traveler", "journey", "path", "shape", "cyclability", "cyclability_section",
        "stop", "trip", "recent_schedules", "pricing", "ticket_information", "price_step",
        "price_step_info", "alternative")
  }

  /**
   * Returns an empty set, so no AutoMigrationSpec instance has to be supplied when the database is
   * built.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out
        AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports, letting the
   * runtime check that every required converter is available before a DAO is used.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>,
        List<KClass<*>>>()
    // getRequiredConverters is called on each implementation class itself, not on an instance, so
    // no DAO is built here and the Lazy fields stay untouched.
    _typeConvertersMap.put(FavoritePlaceDao::class, FavoritePlaceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FavoriteLineDao::class, FavoriteLineDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FavoriteStopDao::class, FavoriteStopDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FavoritePoiDao::class, FavoritePoiDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FavoriteTripDao::class, FavoriteTripDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PlaceDao::class, PlaceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ItineraryQueryDao::class, ItineraryQueryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TravelerDao::class, TravelerDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(JourneyDao::class, JourneyDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PathDao::class, PathDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CyclabilityDao::class, CyclabilityDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CyclabilitySectionDao::class,
        CyclabilitySectionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ShapeDao::class, ShapeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StopDao::class, StopDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TicketDao::class, TicketDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PriceStepDao::class, PriceStepDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TripDao::class, TripDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RecentSchedulesDao::class, RecentSchedulesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PricingDao::class, PricingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AlternativeDao::class, AlternativeDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * One factory per DAO. Each constructs the implementation with this database as its __db
   * argument and is called only from the matching Lazy field.
   */
  private companion object {
    /**
     * Returns the concrete implementation type. The Lazy field above stores it under its interface
     * type.
     */
    public fun createFavoritePlaceDao(impl: IvDatabase_Impl): FavoritePlaceDao_Impl =
        FavoritePlaceDao_Impl(__db = impl)

    public fun createFavoriteLineDao(impl: IvDatabase_Impl): FavoriteLineDao_Impl =
        FavoriteLineDao_Impl(__db = impl)

    public fun createFavoriteStopDao(impl: IvDatabase_Impl): FavoriteStopDao_Impl =
        FavoriteStopDao_Impl(__db = impl)

    public fun createFavoritePoiDao(impl: IvDatabase_Impl): FavoritePoiDao_Impl =
        FavoritePoiDao_Impl(__db = impl)

    public fun createFavoriteTripDao(impl: IvDatabase_Impl): FavoriteTripDao_Impl =
        FavoriteTripDao_Impl(__db = impl)

    /**
     * Same pattern as the other factories: nothing but the database instance is passed in.
     */
    public fun createPlaceDao(impl: IvDatabase_Impl): PlaceDao_Impl = PlaceDao_Impl(__db = impl)

    public fun createItineraryQueryDao(impl: IvDatabase_Impl): ItineraryQueryDao_Impl =
        ItineraryQueryDao_Impl(__db = impl)

    public fun createTravelerDao(impl: IvDatabase_Impl): TravelerDao_Impl =
        TravelerDao_Impl(__db = impl)

    public fun createJourneyDao(impl: IvDatabase_Impl): JourneyDao_Impl = JourneyDao_Impl(__db =
        impl)

    public fun createPathDao(impl: IvDatabase_Impl): PathDao_Impl = PathDao_Impl(__db = impl)

    public fun createCyclabilityDao(impl: IvDatabase_Impl): CyclabilityDao_Impl =
        CyclabilityDao_Impl(__db = impl)

    public fun createCyclabilitySectionDao(impl: IvDatabase_Impl): CyclabilitySectionDao_Impl =
        CyclabilitySectionDao_Impl(__db = impl)

    public fun createShapeDao(impl: IvDatabase_Impl): ShapeDao_Impl = ShapeDao_Impl(__db = impl)

    public fun createStopDao(impl: IvDatabase_Impl): StopDao_Impl = StopDao_Impl(__db = impl)

    /**
     * Builds TicketDao_Impl; ticketDao is the only Lazy field that uses this factory.
     */
    public fun createTicketDao(impl: IvDatabase_Impl): TicketDao_Impl = TicketDao_Impl(__db = impl)

    public fun createPriceStepDao(impl: IvDatabase_Impl): PriceStepDao_Impl =
        PriceStepDao_Impl(__db = impl)

    public fun createTripDao(impl: IvDatabase_Impl): TripDao_Impl = TripDao_Impl(__db = impl)

    public fun createRecentSchedulesDao(impl: IvDatabase_Impl): RecentSchedulesDao_Impl =
        RecentSchedulesDao_Impl(__db = impl)

    public fun createPricingDao(impl: IvDatabase_Impl): PricingDao_Impl =
        PricingDao_Impl(__db = impl)

    /**
     * Last factory; adding a DAO means adding a factory here, a Lazy field above and an entry in
     * getRequiredTypeConverterClasses.
     */
    public fun createAlternativeDao(impl: IvDatabase_Impl): AlternativeDao_Impl =
        AlternativeDao_Impl(__db = impl)
  }
}
