/*
 * Reads and writes the sig_token table through the Room database: insert writes or overwrites the
 * row for an entity's databaseId, clear deletes every row, and getTokens streams the first stored
 * row or null. Both writes run as suspending write transactions. getTokens re-runs its query
 * whenever sig_token is invalidated, so later writes reach existing collectors.
 */
package com.`is`.android.billetique.nfc.ugapdata.datasources

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.cyririo.datasource.SigTokenDao
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SigTokenDaoImpl(
  __db: RoomDatabase,
) : SigTokenDao {
  private val __db: RoomDatabase

  /**
   * Upsert adapter that pairs the INSERT and UPDATE statements below: Room tries the INSERT first
   * and, if it hits a conflict on the databaseId primary key, runs the UPDATE with the same entity
   * instead, so only one row is kept per databaseId.
   */
  private val insertAdapter: EntityUpsertAdapter<SigTokenEntity>

  init {
    this.__db = __db
    this.insertAdapter = EntityUpsertAdapter(
      object : EntityInsertAdapter<SigTokenEntity>() {
        public override fun createQuery(): String = "INSERT INTO `sig_token` (`databaseId`,`accessToken`,`expiresAt`,`scope`,`tokenType`) VALUES (?,?,?,?,?)"

        public override fun bind(statement: SQLiteStatement, entity: SigTokenEntity) {
          statement.bindText(1, entity.databaseId)
          statement.bindText(2, entity.accessToken)
          statement.bindLong(3, entity.expiresAt)
          statement.bindText(4, entity.scope)
          statement.bindText(5, entity.tokenType)
        }
      },
      object : EntityDeleteOrUpdateAdapter<SigTokenEntity>() {
        public override fun createQuery(): String = "UPDATE `sig_token` SET `databaseId` = ?,`accessToken` = ?,`expiresAt` = ?,`scope` = ?,`tokenType` = ? WHERE `databaseId` = ?"

        public override fun bind(statement: SQLiteStatement, entity: SigTokenEntity) {
          statement.bindText(1, entity.databaseId)
          statement.bindText(2, entity.accessToken)
          statement.bindLong(3, entity.expiresAt)
          statement.bindText(4, entity.scope)
          statement.bindText(5, entity.tokenType)
          // The sixth placeholder is the WHERE key, so the row is matched by the same databaseId
          // that is written back, and the key itself never changes.
          statement.bindText(6, entity.databaseId)
        }
      }
    )
  }

  public override fun getTokens(): Flow<SigTokenEntity?> {
    val _sql: String = "SELECT * FROM sig_token"
    // The table list tells the invalidation tracker which table to watch, and false runs the query
    // outside a transaction.
    return createFlow(__db, false, arrayOf("sig_token"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfDatabaseId: Int = getColumnIndexOrThrow(_stmt, "databaseId")
        val _columnIndexOfAccessToken: Int = getColumnIndexOrThrow(_stmt, "accessToken")
        val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "expiresAt")
        val _columnIndexOfScope: Int = getColumnIndexOrThrow(_stmt, "scope")
        val _columnIndexOfTokenType: Int = getColumnIndexOrThrow(_stmt, "tokenType")
        val _result: SigTokenEntity?
        if (_stmt.step()) {
          val _tmpDatabaseId: String
          _tmpDatabaseId = _stmt.getText(_columnIndexOfDatabaseId)
          val _tmpAccessToken: String
          _tmpAccessToken = _stmt.getText(_columnIndexOfAccessToken)
          val _tmpExpiresAt: Long
          _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
          val _tmpScope: String
          _tmpScope = _stmt.getText(_columnIndexOfScope)
          val _tmpTokenType: String
          _tmpTokenType = _stmt.getText(_columnIndexOfTokenType)
          _result = SigTokenEntity(_tmpDatabaseId,_tmpAccessToken,_tmpExpiresAt,_tmpScope,_tmpTokenType)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        // Closing in finally releases the statement even when a column lookup throws for a missing
        // column.
        _stmt.close()
      }
    })
  }

  /**
   * The arguments ask for a write (not read-only) inside a transaction. The DELETE has no WHERE
   * clause, so every row is removed and getTokens then emits null.
   */
  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE from sig_token"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun insert(token: SigTokenEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    insertAdapter.upsert(_connection, token)
  }

  /**
   * The list is empty because no column needs a type converter. The database reports this list for
   * SigTokenDao.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
