/*
 * Stores the signed-in user's profile in stif_user and reads it back: insert writes a row, find
 * returns the first row as a UserEntity, and clear empties the table. Each call blocks the caller
 * through performBlocking, read-only for find and inside a transaction for the writes. Flags go in
 * as 1 or 0 and come out true for any nonzero value. birthDate is the one column written and read
 * with a NULL case.
 */
package com.`is`.android.stif.authentication.dal.local.daos

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.`is`.android.stif.authentication.dal.local.UserEntity

/**
 * The user DAO in the form Room generates it, over the stif_user table of
 * StifAuthenticationDatabase_Impl (schema 12). Flags are stored as 0/1.
 */
internal class StifUserDao_Impl(
  private val __db: RoomDatabase,
) : StifUserDao {
  /**
   * The query has no WHERE clause, so only the first row of the table becomes the result; an empty
   * table gives null.
   */
  public override fun find(): UserEntity? = performBlocking(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM stif_user")
    try {
      if (_stmt.step()) {
        // A NULL birthDate is caught by isNull and maps to null rather than being read as text.
        UserEntity(
          firstName = _stmt.getText(getColumnIndexOrThrow(_stmt, "firstName")),
          lastName = _stmt.getText(getColumnIndexOrThrow(_stmt, "lastName")),
          email = _stmt.getText(getColumnIndexOrThrow(_stmt, "email")),
          birthDate = getColumnIndexOrThrow(_stmt, "birthDate").let { if (_stmt.isNull(it)) null else _stmt.getText(it) },
          infoTrafficEmail = _stmt.getLong(getColumnIndexOrThrow(_stmt, "infoTrafficEmail")) != 0L,
          elevatorEmail = _stmt.getLong(getColumnIndexOrThrow(_stmt, "elevatorEmail")) != 0L,
        )
      } else {
        null
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * OR REPLACE overwrites a row that clashes on a key or unique column instead of failing.
   */
  public override fun insert(user: UserEntity): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(
      "INSERT OR REPLACE INTO `stif_user` (`firstName`,`lastName`,`email`,`birthDate`,`infoTrafficEmail`,`elevatorEmail`) VALUES (?,?,?,?,?,?)")
    try {
      _stmt.bindText(1, user.firstName)
      _stmt.bindText(2, user.lastName)
      _stmt.bindText(3, user.email)
      val _tmpBirthDate = user.birthDate
      // A null birth date is stored as SQL NULL, which is the case find checks for.
      if (_tmpBirthDate == null) _stmt.bindNull(4) else _stmt.bindText(4, _tmpBirthDate)
      // Flags are stored as 1 or 0, matching the nonzero test in find.
      _stmt.bindLong(5, if (user.infoTrafficEmail) 1L else 0L)
      _stmt.bindLong(6, if (user.elevatorEmail) 1L else 0L)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every row in a write transaction; find returns null afterwards.
   */
  public override fun clear(): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM stif_user")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /** No type converter is needed by this DAO's queries. */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
