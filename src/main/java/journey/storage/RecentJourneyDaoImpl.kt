/*
 * Keeps recent journeys in the recent_journeys table through Room, on the same pattern as the
 * favourites DAO but with no position, move, journey update or count. Writes run in a write
 * transaction, lookups run on a read-only connection, and observeRecent returns a Flow that
 * re-queries whenever the table changes. Binding and readRow must stay in step with the table's
 * seven columns; both reuse the package's nullable-text helpers.
 */
package journey.storage

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.calberio.repository.journey.data.dao.RecentJourneyDb
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Room's implementation of [RecentJourneyDao] over the recent_journeys table.
 */
class RecentJourneyDaoImpl(
  private val __db: RoomDatabase,
) : RecentJourneyDao {
  /**
   * A row that conflicts on a unique or primary key replaces the stored one, so saving it again
   * overwrites it instead of failing.
   */
  private val __insertAdapterOfRecentJourneyDb = object : EntityInsertAdapter<RecentJourneyDb>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `recent_journeys` (`uuid`,`journey`,`date`,`name`,`origin`,`destination`,`rank`) VALUES (?,?,?,?,?,?,?)"

    // Seven parameters in column order. Only uuid and journey are always bound as values, and an
    // absent rank is bound as NULL rather than 0.
    protected override fun bind(statement: SQLiteStatement, entity: RecentJourneyDb) {
      statement.bindText(1, entity.uuid)
      statement.bindText(2, entity.journey)
      statement.bindTextOrNull(3, entity.date)
      statement.bindTextOrNull(4, entity.name)
      statement.bindTextOrNull(5, entity.origin)
      statement.bindTextOrNull(6, entity.destination)
      val _rank = entity.rank
      if (_rank == null) statement.bindNull(7) else statement.bindLong(7, _rank.toLong())
    }
  }

  public override suspend fun insert(recentJourney: RecentJourneyDb): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecentJourneyDb.insert(_connection, recentJourney)
  }

  public override fun observeRecent(): Flow<List<RecentJourneyDb>> {
    // There is no ORDER BY, so the list comes in whatever order SQLite returns; any ordering must
    // come from the caller.
    val _sql = "SELECT * FROM recent_journeys"
    // Re-runs the query and emits the list again on each write to recent_journeys.
    return createFlow(__db, false, arrayOf("recent_journeys")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<RecentJourneyDb> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readRow(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByUuid(uuid: String): RecentJourneyDb? {
    val _sql = "SELECT * FROM recent_journeys WHERE uuid = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, uuid)
        // Only the first match is read; none gives null.
        if (_stmt.step()) readRow(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(uuid: String) {
    execute("DELETE FROM recent_journeys WHERE uuid = ?") { it.bindText(1, uuid) }
  }

  public override suspend fun clearRecent() {
    // Empties the table in one statement, so the bind step has nothing to set.
    execute("DELETE FROM recent_journeys") {}
  }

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
   * Reads columns by name, as in the favourites DAO; a NULL rank reads back as null, not 0.
   */
  private fun readRow(stmt: SQLiteStatement): RecentJourneyDb {
    val _rank = getColumnIndexOrThrow(stmt, "rank")
    return RecentJourneyDb(
      uuid = stmt.getText(getColumnIndexOrThrow(stmt, "uuid")),
      journey = stmt.getText(getColumnIndexOrThrow(stmt, "journey")),
      date = stmt.textOrNull(getColumnIndexOrThrow(stmt, "date")),
      name = stmt.textOrNull(getColumnIndexOrThrow(stmt, "name")),
      origin = stmt.textOrNull(getColumnIndexOrThrow(stmt, "origin")),
      destination = stmt.textOrNull(getColumnIndexOrThrow(stmt, "destination")),
      rank = if (stmt.isNull(_rank)) null else stmt.getLong(_rank).toInt(),
    )
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
