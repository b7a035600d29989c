/*
 * Implements the seen-disruption DAO on a Room database with SQLite statements against the
 * seen_disruptions table. Writes run through performBlocking, and reads are exposed as a Flow that
 * re-queries when the table changes. Inserts use an adapter whose INSERT OR REPLACE keeps one row
 * per id.
 */
package app.disruption

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.calberio.repository.core.data.transport.disruptions.SeenDisruption
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

class SeenDisruptionDaoImpl(
    private val __db: RoomDatabase,
) : SeenDisruptionDao {
    private val __insertAdapterOfSeenDisruption: EntityInsertAdapter<SeenDisruption> =
        SeenDisruptionInsertionAdapter()

    override fun markSeen(seenDisruption: SeenDisruption) {
        // Runs on a writable connection inside a transaction, blocking the calling thread.
        performBlocking(__db, false, true) { connection ->
            __insertAdapterOfSeenDisruption.insert(connection, seenDisruption)
        }
    }

    /**
     * Room re-runs this query and emits a new list whenever seen_disruptions is modified.
     */
    override fun observeSeenIds(): Flow<List<String>> =
        createFlow(__db, false, arrayOf("seen_disruptions")) { connection ->
            val statement = connection.prepare("SELECT id FROM seen_disruptions")
            // The finally block closes the statement even if stepping or reading throws.
            try {
                val result = mutableListOf<String>()
                while (statement.step()) {
                    result.add(statement.getText(0))
                }
                result
            } finally {
                statement.close()
            }
        }

    override fun deleteExpiredSeen(before: Long) {
        performBlocking(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM seen_disruptions WHERE expires_on < ?")
            try {
                statement.bindLong(1, before)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    companion object {
        fun getConverters(): List<KClass<*>> = emptyList()
    }

    private class SeenDisruptionInsertionAdapter : EntityInsertAdapter<SeenDisruption>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `seen_disruptions` (`id`,`expires_on`) VALUES (?,?)"

        override fun bind(
            statement: SQLiteStatement,
            entity: SeenDisruption,
        ) {
            // Placeholders are 1-based and follow the column order in the query.
            statement.bindText(1, entity.id)
            statement.bindLong(2, entity.expiresOn)
        }
    }
}
