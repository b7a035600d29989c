/*
 * Backs SigTokenDatabase at runtime: it creates the sig_token table on a new database, checks on
 * open that the stored table still matches the entity's columns, and hands out one lazily built
 * DAO. The open delegate and the invalidation tracker work together. onOpen starts the tracker on
 * the connection, and the tracker watches sig_token so that DAO flows re-query after writes or
 * clearAllTables.
 */
package com.`is`.android.billetique.nfc.ugapdata.datasources

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.cyririo.datasource.SigTokenDao
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SigTokenDatabase_Impl : SigTokenDatabase() {
  /**
   * Built on the first sigTokenDao call and reused after that, so every caller shares one DAO and
   * its upsert adapter.
   */
  private val lazyDao: Lazy<SigTokenDao> = lazy {
    SigTokenDatabase_Impl.createDao(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // The version matches @Database(version = 1), and the first hash string is the same value
    // written into room_master_table below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "d22e3c4b7ac0f62689e4ac8f19611cc4", "bbde686898af71aa7b259783122b57ea") {
      public override fun createAllTables(connection: SQLiteConnection): Unit {
        // Every column is NOT NULL and databaseId is the primary key, which matches the non-null
        // entity fields and the keyed UPDATE in the DAO.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sig_token` (`databaseId` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `expiresAt` INTEGER NOT NULL, `scope` TEXT NOT NULL, `tokenType` TEXT NOT NULL, PRIMARY KEY(`databaseId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps a single bookkeeping row no matter how often the
        // tables are created.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd22e3c4b7ac0f62689e4ac8f19611cc4')")
      }

      public override fun dropAllTables(connection: SQLiteConnection): Unit {
        connection.execSQL("DROP TABLE IF EXISTS `sig_token`")
      }

      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      public override fun onOpen(connection: SQLiteConnection): Unit {
        // Starts the invalidation tracker on this connection, which the DAO's getTokens flow
        // relies on to re-run after writes.
        initTracker(this@SigTokenDatabase_Impl, connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // The fourth argument of each Column is its primary-key position: 1 for databaseId and 0
        // for columns outside the key.
        val _columnsSigToken: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSigToken.put("databaseId", TableInfo.Column("databaseId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSigToken.put("accessToken", TableInfo.Column("accessToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSigToken.put("expiresAt", TableInfo.Column("expiresAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSigToken.put("scope", TableInfo.Column("scope", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSigToken.put("tokenType", TableInfo.Column("tokenType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSigToken: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSigToken: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSigToken: TableInfo = TableInfo("sig_token", _columnsSigToken, _foreignKeysSigToken, _indicesSigToken)
        val _existingSigToken: TableInfo = TableInfo.read(connection, "sig_token")
        // Any difference in columns, types, nullability, key, foreign keys or indices fails
        // validation, and the message lists the expected table info followed by the found one.
        if (!_infoSigToken.equals(_existingSigToken)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sig_token(com.25.SigTokenEntity).
              | Expected:
              |""".trimMargin() + _infoSigToken + """
              |
              | Found:
              |""".trimMargin() + _existingSigToken)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no shadow or view tables, so only sig_token is tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "sig_token")
  }

  public override fun clearAllTables(): Unit {
    // The false flag agrees with the empty foreign-key set used in schema validation, and only
    // sig_token is cleared.
    super.performClear(false, "sig_token")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    _typeConvertersMap.put(SigTokenDao::class, SigTokenDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared, so this set and the list below are both empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, @JvmSuppressWildcards AutoMigrationSpec>): List<@JvmSuppressWildcards Migration> = mutableListOf()

  public override fun sigTokenDao(): SigTokenDao = lazyDao.value

  public companion object {
    private fun createDao(_db: SigTokenDatabase_Impl): SigTokenDaoImpl = SigTokenDaoImpl(_db)

    private fun initTracker(_db: SigTokenDatabase_Impl, connection: SQLiteConnection): Unit {
      _db.internalInitInvalidationTracker(connection)
    }
  }
}
