/*
 * Stores tokens in the token table, one row per kind. insertToken writes or overwrites a row. Each
 * read method observes one fixed databaseId as a Flow, and each delete method removes one row.
 * Reads and deletes go through the private read and delete helpers, which differ only in the key
 * they pass.
 */
package com.calberio.repository.core.data.token

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.token.TokenDao
import com.calberio.repository.core.data.token.model.TokenEntity
import kotlinx.coroutines.flow.Flow

/**
 * Rows are keyed by databaseId ("AppKeycloakKeyType", "AppKeyType", "UserKeyType"). A read emits
 * null while its row is absent.
 */
@Suppress("UNCHECKED_CAST")
internal class TokenDao_Impl(
  private val __db: RoomDatabase,
) : TokenDao {
  /**
   * INSERT OR REPLACE: saving a kind that is already stored overwrites its row instead of failing.
   */
  private val __insertAdapterOfTokenEntity: EntityInsertAdapter<TokenEntity> = object : EntityInsertAdapter<TokenEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `token` (`databaseId`,`access_token`,`refresh_token`,`expires_at`,`scope`,`token_type`) VALUES (?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: TokenEntity) {
      statement.bindText(1, entity.databaseId)
      statement.bindText(2, entity.access_token)
      val _tmpRefresh = entity.refresh_token
      // Only refresh_token may be absent; a null value binds SQL NULL.
      if (_tmpRefresh == null) statement.bindNull(3) else statement.bindText(3, _tmpRefresh)
      // expires_at is stored as an integer.
      statement.bindLong(4, entity.expires_at)
      statement.bindText(5, entity.scope)
      statement.bindText(6, entity.token_type)
    }
  }

  /**
   * Runs as a write inside a transaction.
   */
  public override suspend fun insertToken(tokenEntity: TokenEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTokenEntity.insert(_connection, tokenEntity)
  }

  public override fun readAppToken(): Flow<TokenEntity> = read("AppKeycloakKeyType")

  public override fun readLegacyAppToken(): Flow<TokenEntity> = read("AppKeyType")

  public override fun readUserToken(): Flow<TokenEntity> = read("UserKeyType")

  public override suspend fun deleteAppToken() = delete("AppKeycloakKeyType")

  public override suspend fun deleteLegacyAppToken() = delete("AppKeyType")

  public override suspend fun deleteUserToken() = delete("UserKeyType")

  /**
   * createFlow runs the query again whenever the token table changes. Any insert or delete, even
   * of another kind, makes every open read emit its row again.
   */
  private fun read(databaseId: String): Flow<TokenEntity> = createFlow(__db, false, arrayOf("token")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM token WHERE databaseId = ?")
    try {
      _stmt.bindText(1, databaseId)
      // Only the first matching row is used.
      if (_stmt.step()) {
        TokenEntity(
          _stmt.getText(getColumnIndexOrThrow(_stmt, "databaseId")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "access_token")),
          getColumnIndexOrThrow(_stmt, "refresh_token").let { if (_stmt.isNull(it)) null else _stmt.getText(it) },
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "expires_at")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "scope")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "token_type")),
        )
      } else {
        null
      }
    } finally {
      // The statement is closed in finally, so a read that throws still releases it.
      _stmt.close()
    }
  } as Flow<TokenEntity>

  /**
   * Deleting a kind that has no row changes nothing and does not fail.
   */
  private suspend fun delete(databaseId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM token WHERE databaseId = ?")
    try {
      _stmt.bindText(1, databaseId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
