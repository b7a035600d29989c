/*
 * Keeps a photo counter per user in stif_photo. find loads one row by email, insert adds or
 * replaces a whole row, and three updates reset the counter, set it, or move rows to a new email.
 * Each call blocks the calling thread through performBlocking: reads run read-only and writes run
 * in a transaction. All writes except insert go through the private update helper, which binds the
 * arguments by their type.
 */
package com.`is`.android.stif.authentication.dal.local.daos

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.`is`.android.stif.authentication.models.StifPhoto
import java.util.Date

/**
 * The photo-counter DAO in the form Room generates it, over the stif_photo table of
 * StifAuthenticationDatabase_Impl (schema 12): rows keyed by the user's email in `user`, dates as
 * epoch milliseconds (DateConverter), and an id of 0 left to the autoincrement.
 */
internal class StifPhotoDao_Impl(
  private val __db: RoomDatabase,
) : StifPhotoDao {
  /**
   * The email is the only bound parameter. Only the first matching row is read, and null comes
   * back when no row matches.
   */
  public override fun find(userId: String): StifPhoto? = performBlocking(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM stif_photo WHERE user = ?")
    // The finally block closes the statement on every path, including when a read throws.
    try {
      _stmt.bindText(1, userId)
      if (_stmt.step()) {
        // A column missing from the result makes getColumnIndexOrThrow throw instead of reading
        // from a wrong index.
        StifPhoto(
          id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
          user = _stmt.getText(getColumnIndexOrThrow(_stmt, "user")),
          start = Date(_stmt.getLong(getColumnIndexOrThrow(_stmt, "start"))),
          end = Date(_stmt.getLong(getColumnIndexOrThrow(_stmt, "end"))),
          nb = _stmt.getLong(getColumnIndexOrThrow(_stmt, "nb")).toInt(),
          lastUpdated = Date(_stmt.getLong(getColumnIndexOrThrow(_stmt, "lastUpdated"))),
        )
      } else {
        null
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Id 0 becomes NULL through nullif, so the table assigns a new id. Any other id, say 7, makes OR
   * REPLACE overwrite row 7 with these values.
   */
  public override fun insert(entity: StifPhoto): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(
      "INSERT OR REPLACE INTO `stif_photo` (`id`,`user`,`start`,`end`,`nb`,`lastUpdated`) VALUES (nullif(?, 0),?,?,?,?,?)")
    try {
      _stmt.bindLong(1, entity.id.toLong())
      _stmt.bindText(2, entity.user)
      _stmt.bindLong(3, entity.start.time)
      _stmt.bindLong(4, entity.end.time)
      _stmt.bindLong(5, entity.nb.toLong())
      _stmt.bindLong(6, entity.lastUpdated.time)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets the counter to 0 on every row with this email; no row is added when none matches.
   */
  public override fun resetCounter(user: String) = update("UPDATE stif_photo SET nb = 0 WHERE user = ?", user)

  /**
   * newPhoto is bound first, to the SET value, and oldPhoto second, to the WHERE clause, so rows
   * under the old email are moved to the new one.
   */
  public override fun updateEmail(oldPhoto: String, newPhoto: String) =
    update("UPDATE stif_photo SET user = ? WHERE user = ?", newPhoto, oldPhoto)

  /**
   * Example: updateCounter(3, "x") binds 3 as an integer for nb and "x" as text for user.
   */
  public override fun updateCounter(nb: Int, user: String) =
    update("UPDATE stif_photo SET nb = ? WHERE user = ?", nb, user)

  /**
   * Binds args in order to the 1-based placeholders: an Int as a long, anything else cast to
   * String. An argument of any other type throws ClassCastException before the statement steps.
   */
  private fun update(sql: String, vararg args: Any): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      args.forEachIndexed { index, arg ->
        if (arg is Int) _stmt.bindLong(index + 1, arg.toLong()) else _stmt.bindText(index + 1, arg as String)
      }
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
