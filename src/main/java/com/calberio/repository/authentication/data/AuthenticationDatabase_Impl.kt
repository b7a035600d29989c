/*
 * Room opens the file through createOpenDelegate. On first creation createAllTables builds the
 * user table and records the identity hash. onValidateSchema then compares the table on disk with
 * the expected columns. onOpen starts the invalidation tracker, so observing queries run again
 * after writes. The DAO is built once on demand and shared for the life of the database.
 */
package com.calberio.repository.authentication.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.authentication.data.UserLocalDao
import kotlin.reflect.KClass

/**
 * Room's implementation of [AuthenticationDatabase] (Room.databaseBuilder loads it by this name):
 * the user table that [AuthenticationDaoImpl] reads and writes, schema version 1. The row key
 * databaseId is the entity's (0 unless set), so saving a user replaces the one stored.
 */
internal class AuthenticationDatabase_Impl : AuthenticationDatabase() {
  /**
   * Created on the first userDao() call and reused after that, so every caller shares one DAO
   * bound to this database.
   */
  private val _userDao: Lazy<UserLocalDao> = lazy {
    AuthenticationDaoImpl(this)
  }

  /**
   * Room checks the stored room_master_table against the version and hashes given here when it
   * opens the file.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash must equal the identity_hash written at the end of createAllTables.
    val _openDelegate = object : RoomOpenDelegate(
      1,
      "91312535b0fd4fed945bad231c368f88",
      "91312535b0fd4fed945bad231c368f88",
    ) {
      public override fun createAllTables(connection: SQLiteConnection) {
        // databaseId is the sole primary key. registeredTransitPassesIds is a single NOT NULL TEXT
        // column, so the whole list is stored as one text value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `is_authentication_user` (`databaseId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `last_name` TEXT NOT NULL, `first_name` TEXT NOT NULL, `email` TEXT NOT NULL, `phone` TEXT, `imageUrl` TEXT, `birthdate` TEXT, `registeredTransitPassesIds` TEXT NOT NULL, `address` TEXT, `detail` TEXT, `postalCode` TEXT, `city` TEXT, `country` TEXT, PRIMARY KEY(`databaseId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the schema hash, and INSERT OR REPLACE keeps only one such row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91312535b0fd4fed945bad231c368f88')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the user table is dropped; room_master_table stays in place.
        connection.execSQL("DROP TABLE IF EXISTS `is_authentication_user`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Registers is_authentication_user with the tracker so that observers of it are told about
        // writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Each expected column gives its name, SQL type, not-null flag, primary-key position (1 only
      // for databaseId), no default, and its origin in the entity. If the table found on disk
      // differs in any of these, Room rejects the database with the Expected/Found message built
      // below.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsUser: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUser.put("databaseId", TableInfo.Column("databaseId", "INTEGER", true, 1, null, 1))
        _columnsUser.put("id", TableInfo.Column("id", "INTEGER", true, 0, null, 1))
        _columnsUser.put("last_name", TableInfo.Column("last_name", "TEXT", true, 0, null, 1))
        _columnsUser.put("first_name", TableInfo.Column("first_name", "TEXT", true, 0, null, 1))
        _columnsUser.put("email", TableInfo.Column("email", "TEXT", true, 0, null, 1))
        _columnsUser.put("phone", TableInfo.Column("phone", "TEXT", false, 0, null, 1))
        _columnsUser.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1))
        _columnsUser.put("birthdate", TableInfo.Column("birthdate", "TEXT", false, 0, null, 1))
        _columnsUser.put("registeredTransitPassesIds", TableInfo.Column("registeredTransitPassesIds", "TEXT", true, 0, null, 1))
        _columnsUser.put("address", TableInfo.Column("address", "TEXT", false, 0, null, 1))
        _columnsUser.put("detail", TableInfo.Column("detail", "TEXT", false, 0, null, 1))
        _columnsUser.put("postalCode", TableInfo.Column("postalCode", "TEXT", false, 0, null, 1))
        _columnsUser.put("city", TableInfo.Column("city", "TEXT", false, 0, null, 1))
        _columnsUser.put("country", TableInfo.Column("country", "TEXT", false, 0, null, 1))
        val _infoUser = TableInfo("is_authentication_user", _columnsUser, mutableSetOf(), mutableSetOf())
        val _existingUser: TableInfo = TableInfo.read(connection, "is_authentication_user")
        if (!_infoUser.equals(_existingUser)) {
          // The message names the table and the entity class, then prints both descriptions so a
          // mismatch can be located.
          return RoomOpenDelegate.ValidationResult(false, "is_authentication_user(com.calberio.repository.authentication.data.model.UserEntity).\n Expected:\n" +
              _infoUser + "\n Found:\n" + _existingUser)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow or view tables exist, so only writes to is_authentication_user notify observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "is_authentication_user")
  }

  public override fun clearAllTables() {
    // false means there are no foreign keys to switch off while clearing; the call empties the
    // user table.
    super.performClear(false, "is_authentication_user")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Lists the converter classes the DAO declares, keyed by the DAO type, so Room can match them
    // against the converters given to the builder.
    _typeConvertersMap.put(UserLocalDao::class, AuthenticationDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations: schema version 1 has none to run.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  public override fun userDao(): UserLocalDao = _userDao.value
}
