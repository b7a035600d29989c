/*
 * Stores favourite journeys in the favorite_journeys table through Room. Writes (insert, journey
 * update, delete, clear, move) run in a write transaction through performSuspending. Single-row
 * reads and the count run on a read-only connection. observeFavorites returns a Flow that Room
 * re-queries whenever that table changes. The bind adapter and readRow together fix the column
 * set, so both must change with the schema. The two extensions at the end, also used by the
 * recent-journeys DAO, carry nullable text in and out.
 */
package journey.storage

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.calberio.repository.journey.data.dao.BralaLorDb
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Room's implementation of [BralaLorDao] over the favorite_journeys table.
 */
class BralaLorDaoImpl(
  private val __db: RoomDatabase,
) : BralaLorDao {
  /**
   * OR REPLACE makes a row that conflicts on a unique or primary key replace the existing one
   * instead of failing the insert.
   */
  private val __insertAdapterOfBralaLorDb = object : EntityInsertAdapter<BralaLorDb>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `favorite_journeys` (`uuid`,`journey`,`date`,`name`,`origin`,`destination`,`position`,`rank`) VALUES (?,?,?,?,?,?,?,?)"

    // Indexes follow the column list above. date, name, origin, destination and rank may be NULL;
    // uuid, journey and position are always bound as values.
    protected override fun bind(statement: SQLiteStatement, entity: BralaLorDb) {
      statement.bindText(1, entity.uuid)
      statement.bindText(2, entity.journey)
      statement.bindTextOrNull(3, entity.date)
      statement.bindTextOrNull(4, entity.name)
      statement.bindTextOrNull(5, entity.origin)
      statement.bindTextOrNull(6, entity.destination)
      statement.bindLong(7, entity.position.toLong())
      val _rank = entity.rank
      // rank is an Int?, so an absent rank is stored as NULL rather than 0.
      if (_rank == null) statement.bindNull(8) else statement.bindLong(8, _rank.toLong())
    }
  }

  public override suspend fun insert(bralaLor: BralaLorDb): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBralaLorDb.insert(_connection, bralaLor)
  }

  public override fun observeFavorites(): Flow<List<BralaLorDb>> {
    // Rows are ordered by position, the value that move keeps unique.
    val _sql = "SELECT * FROM favorite_journeys ORDER BY position"
    // The Flow emits the list again after each write to favorite_journeys, so collectors see
    // inserts, moves and deletes without polling.
    return createFlow(__db, false, arrayOf("favorite_journeys")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<BralaLorDb> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readRow(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByUuid(uuid: String): BralaLorDb? {
    val _sql = "SELECT * FROM favorite_journeys WHERE uuid = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, uuid)
        // Only the first row is read; no matching uuid gives null.
        if (_stmt.step()) readRow(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateJourney(uuid: String, journey: String) {
    execute("UPDATE favorite_journeys SET journey = ? WHERE uuid = ?") {
      it.bindText(1, journey)
      it.bindText(2, uuid)
    }
  }

  public override suspend fun delete(uuid: String) {
    execute("DELETE FROM favorite_journeys WHERE uuid = ?") { it.bindText(1, uuid) }
  }

  public override suspend fun clearFavorites() {
    execute("DELETE FROM favorite_journeys") {}
  }

  public override suspend fun count(): Int {
    val _sql = "SELECT COUNT(*) FROM favorite_journeys"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // COUNT(*) always yields one row, so the 0 is only a fallback; toInt narrows the Long.
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The favourite at currentPosition takes toPosition; those between the two shift by one toward
   * currentPosition, so positions stay unique.
   */
  public override suspend fun move(toPosition: Int, currentPosition: Int) {
    // ?1 is currentPosition and ?2 is toPosition, bound below. Example: moving 1 to 3 sets the row
    // at 1 to 3, moves the rows at 2 and 3 to 1 and 2, and leaves all other rows alone. Moving 3
    // to 1 sets the row at 3 to 1 and moves the rows at 1 and 2 to 2 and 3. When the two positions
    // are equal, only the first case matches, so nothing changes.
    execute(
      "UPDATE favorite_journeys SET position = CASE " +
        "WHEN position = ?1 THEN ?2 " +
        "WHEN ?1 < ?2 AND position > ?1 AND position <= ?2 THEN position - 1 " +
        "WHEN ?1 > ?2 AND position >= ?2 AND position < ?1 THEN position + 1 " +
        "ELSE position END"
    ) {
      it.bindLong(1, currentPosition.toLong())
      it.bindLong(2, toPosition.toLong())
    }
  }

  /**
   * Every write here goes through this: one statement is bound, then stepped once inside a write
   * transaction. It is closed in finally even if binding or stepping throws.
   */
  private suspend fun execute(sql: String, bind: (SQLiteStatement) -> Unit) {
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(sql)
      try {
        bind(_stmt)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Columns are looked up by name, so SELECT * works whatever the table's column order, and a
   * missing column throws. rank is checked for NULL first, since reading NULL as a long would give
   * 0.
   */
  private fun readRow(stmt: SQLiteStatement): BralaLorDb {
    val _rank = getColumnIndexOrThrow(stmt, "rank")
    return BralaLorDb(
      uuid = stmt.getText(getColumnIndexOrThrow(stmt, "uuid")),
      journey = stmt.getText(getColumnIndexOrThrow(stmt, "journey")),
      date = stmt.textOrNull(getColumnIndexOrThrow(stmt, "date")),
      name = stmt.textOrNull(getColumnIndexOrThrow(stmt, "name")),
      origin = stmt.textOrNull(getColumnIndexOrThrow(stmt, "origin")),
      destination = stmt.textOrNull(getColumnIndexOrThrow(stmt, "destination")),
      position = stmt.getLong(getColumnIndexOrThrow(stmt, "position")).toInt(),
      rank = if (stmt.isNull(_rank)) null else stmt.getLong(_rank).toInt(),
    )
  }

  public companion object {
    /**
     * No type converters are needed, because every column maps straight to text or an integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/**
 * Shared with the recent-journeys DAO: binds SQL NULL for a null string.
 */
internal fun SQLiteStatement.bindTextOrNull(index: Int, value: String?) {
  if (value == null) bindNull(index) else bindText(index, value)
}

internal fun SQLiteStatement.textOrNull(index: Int): String? = if (isNull(index)) null else getText(index)
