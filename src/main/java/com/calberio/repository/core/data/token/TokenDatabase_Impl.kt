/*
 * Tells Room how to create, check and open the "token" database behind TokenDatabase. On a new
 * file the open delegate builds the token table and records the identity hash. On an existing file
 * it compares the table with the expected columns. Opening then starts the invalidation tracker on
 * the table, and the one TokenDao is built on first request and reused.
 */
package com.calberio.repository.core.data.token

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.token.TokenDao
import kotlin.reflect.KClass

internal class TokenDatabase_Impl : TokenDatabase() {
  /**
   * Built on the first tokenDao() call and shared after that; lazy's default lock keeps two
   * threads from building two instances.
   */
  private val _tokenDao: Lazy<TokenDao> = lazy {
    TokenDao_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database annotation. The hash is written into room_master_table on
    // creation and compared on later opens, so a schema that differs from it is refused.
    val _openDelegate = object : RoomOpenDelegate(
      1,
      "6c1d2b3f0e0b4a58a8a5d1f0c7e2b901",
      "6c1d2b3f0e0b4a58a8a5d1f0c7e2b901",
    ) {
      public override fun createAllTables(connection: SQLiteConnection) {
        // databaseId is the only primary key, so each kind of token keeps one row, and
        // refresh_token is the one nullable column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `token` (`databaseId` TEXT NOT NULL, `access_token` TEXT NOT NULL, `refresh_token` TEXT, `expires_at` INTEGER NOT NULL, `scope` TEXT NOT NULL, `token_type` TEXT NOT NULL, PRIMARY KEY(`databaseId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c1d2b3f0e0b4a58a8a5d1f0c7e2b901')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `token`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsToken: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, SQL type, not-null, primary-key position (1 for the key, 0
        // otherwise), default value and where the column came from; they must agree with the
        // CREATE TABLE above.
        _columnsToken.put("databaseId", TableInfo.Column("databaseId", "TEXT", true, 1, null, 1))
        _columnsToken.put("access_token", TableInfo.Column("access_token", "TEXT", true, 0, null, 1))
        _columnsToken.put("refresh_token", TableInfo.Column("refresh_token", "TEXT", false, 0, null, 1))
        _columnsToken.put("expires_at", TableInfo.Column("expires_at", "INTEGER", true, 0, null, 1))
        _columnsToken.put("scope", TableInfo.Column("scope", "TEXT", true, 0, null, 1))
        _columnsToken.put("token_type", TableInfo.Column("token_type", "TEXT", true, 0, null, 1))
        val _infoToken: TableInfo = TableInfo("token", _columnsToken, mutableSetOf(), mutableSetOf())
        val _existingToken: TableInfo = TableInfo.read(connection, "token")
        // Any difference in columns, foreign keys or indices fails validation, and Room stops the
        // open with both descriptions in the message.
        if (!_infoToken.equals(_existingToken)) {
          return RoomOpenDelegate.ValidationResult(false, "token(com.calberio.repository.core.data.token.model.TokenEntity).\n Expected:\n" +
              _infoToken + "\n Found:\n" + _existingToken)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "token")
  }

  public override fun clearAllTables() {
    // false means there are no foreign keys to switch off; every row of token is deleted but the
    // table stays.
    super.performClear(false, "token")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(TokenDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  public override fun tokenDao(): TokenDao = _tokenDao.value
}
