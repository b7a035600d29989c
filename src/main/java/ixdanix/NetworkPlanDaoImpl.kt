/*
 * A Room data access object for the network_plans table, built on the androidx.sqlite connection
 * API. Queries run through performBlocking on a read-only connection with no transaction, and
 * writes run on a writable connection inside a transaction. observeAll goes through createFlow,
 * which watches network_plans and runs its query again when that table changes. Each lambda passes
 * its SQL and the connection to a private companion helper that prepares a statement, binds
 * parameters, steps it and closes it in a finally block. Insert and delete instead hand the entity
 * to the insertion and deletion adapter fields.
 */
package ixdanix

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.calberio.repository.core.data.transport.ixdanix.PlanEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Holds one adapter of each kind per DAO instance. The companion helpers take the DAO as an
 * argument so they can reach these private fields.
 */
class NetworkPlanDaoImpl(
    private val database: RoomDatabase,
) : PlanDao {

    /**
     * Builds the INSERT OR REPLACE statement for a whole PlanEntity; only insertRow uses it.
     */
    private val insertionAdapter = PlanInsertionAdapter()

    /**
     * Deletes by id alone; every other field of the entity passed to delete is ignored.
     */
    private val deletionAdapter = PlanDeletionAdapter()

    /**
     * Matches on the link column and maps the first row found, or returns null when no row
     * matches. The SQL has no ORDER BY, so if several rows share a link, which one comes back is
     * up to SQLite.
     */
    override fun findByUrl(url: String): PlanEntity? = performBlocking(
        db = database,
        isReadOnly = true,
        inTransaction = false
    ) { connection ->
        val sql = "SELECT network_plans.* FROM network_plans WHERE link = ?"

        // The url becomes placeholder 1 inside queryByLink, so it is never spliced into the SQL
        // text.
        queryByLink(sql, url, connection)
    }

    override fun insert(plan: PlanEntity) {
        // Inside this lambda, this refers to the DAO, which is passed on so the companion helper
        // can reach insertionAdapter.
        performBlocking(
            db = database,
            isReadOnly = false,
            inTransaction = true,
        ) { connection ->

            insertRow(this, plan, connection)
        }
    }

    override fun updateFetchTimestamp(url: String, lastTimestamp: Long) {
        // The positional arguments mean a writable connection (isReadOnly false) inside a
        // transaction (inTransaction true), the same as the named form used by the other writes.
        performBlocking(database, false, true) { connection ->
            val sql = "UPDATE network_plans SET lastSavedTimestamp = ? WHERE link = ?"

            // Sets lastSavedTimestamp on every row whose link equals url; if no row matches,
            // nothing changes and no error is raised.
            updateTimestampRow(sql, lastTimestamp, url, connection)
        }
    }

    override fun observeAll(): Flow<List<PlanEntity>> {

        // The flow emits the full list each time it runs, and an empty list when the table has no
        // rows. Listing network_plans in tableNames is what ties re-emission to writes on that
        // table.
        return createFlow(
            db = database,
            inTransaction = false,
            tableNames = arrayOf("network_plans"),
        ) { connection ->
            val sql = "SELECT network_plans.* FROM network_plans"

            // This uses readAllPlansObserved, a separate copy of the row mapping in readAllPlans,
            // so any column change must be made in both, and in queryByLink too.
            readAllPlansObserved(sql, connection)
        }
    }

    override fun deleteAll() {
        // Removes every row in one transaction, so either all rows go or, on failure, none do.
        performBlocking(
            db = database,
            isReadOnly = false,
            inTransaction = true,
        ) { connection ->
            val sql = "DELETE FROM network_plans"

            clearTable(sql, connection)
        }
    }

    /**
     * A one-shot snapshot of the table, mapped the same way as observeAll but not kept up to date.
     */
    override fun getAll(): List<PlanEntity> = performBlocking(
        db = database,
        isReadOnly = true,
        inTransaction = false,
    ) { connection ->
        val sql = "SELECT network_plans.* FROM network_plans"

        readAllPlans(sql, connection)
    }

    override fun delete(plan: PlanEntity) {
        // Only plan.id decides which row goes; a plan whose id matches no row deletes nothing.
        performBlocking(
            db = database,
            isReadOnly = false,
            inTransaction = true,
        ) { connection ->

            deleteRow(this, plan, connection)
        }
    }

    companion object {
        /**
         * The DAO declares no type converters, since every column is read and written as Long,
         * Double or String directly.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()

        /**
         * Looks up every column index by name once, before the first step, so a result set missing
         * any of the nine columns throws before any row is read. It then steps until step()
         * returns false and builds one PlanEntity per row.
         */
        private fun readAllPlans(sql: String, connection: SQLiteConnection): List<PlanEntity> {
            val statement: SQLiteStatement = connection.prepare(sql)

            try {
                // id
                val idColumnIndex = getColumnIndexOrThrow(statement, "id")
                // label
                val labelColumnIndex = getColumnIndexOrThrow(statement, "label")
                // link
                val linkColumnIndex = getColumnIndexOrThrow(statement, "link")
                // lastModifiedAt
                val lastModifiedAtColumnIndex = getColumnIndexOrThrow(statement, "lastModifiedAt")
                // sizeInMb
                val sizeInMbColumnIndex = getColumnIndexOrThrow(statement, "sizeInMb")
                // source
                val sourceColumnIndex = getColumnIndexOrThrow(statement, "source")
                // categoryLabel
                val categoryLabelColumnIndex = getColumnIndexOrThrow(statement, "categoryLabel")
                // categoryCode
                val categoryCodeColumnIndex = getColumnIndexOrThrow(statement, "categoryCode")
                // lastSavedTimestamp
                val lastSavedTimestampColumnIndex =
                    getColumnIndexOrThrow(statement, "lastSavedTimestamp")

                // Stays empty when the table has no rows, so callers get an empty list rather than
                // null.
                val result = mutableListOf<PlanEntity>()

                while (statement.step()) {
                    // The id is read as a 64-bit integer and narrowed with toInt to fit
                    // PlanEntity.
                    val id = statement.getLong(idColumnIndex).toInt()
                    // label and link are read with getText and no null check, so they are treated
                    // as columns that always hold a value.
                    val label = statement.getText(labelColumnIndex)
                    val link = statement.getText(linkColumnIndex)
                    // isNull is checked first so that a SQL NULL becomes Kotlin null instead of
                    // whatever getLong returns for it; each optional column below follows the same
                    // pattern.
                    val lastModifiedAt = if (statement.isNull(lastModifiedAtColumnIndex)) {
                        null
                    } else {
                        statement.getLong(lastModifiedAtColumnIndex)
                    }
                    val sizeInMb = if (statement.isNull(sizeInMbColumnIndex)) {
                        null
                    } else {
                        // sizeInMb is the only column read as a floating-point value.
                        statement.getDouble(sizeInMbColumnIndex)
                    }
                    val source = if (statement.isNull(sourceColumnIndex)) {
                        null
                    } else {
                        statement.getText(sourceColumnIndex)
                    }
                    val categoryLabel = if (statement.isNull(categoryLabelColumnIndex)) {
                        null
                    } else {
                        statement.getText(categoryLabelColumnIndex)
                    }
                    val categoryCode = if (statement.isNull(categoryCodeColumnIndex)) {
                        null
                    } else {
                        // Narrowed to Int, like id.
                        statement.getLong(categoryCodeColumnIndex).toInt()
                    }
                    val lastSavedTimestamp = if (statement.isNull(lastSavedTimestampColumnIndex)) {
                        null
                    } else {
                        statement.getLong(lastSavedTimestampColumnIndex)
                    }

                    val item = PlanEntity(
                        id = id,
                        label = label,
                        link = link,
                        lastModifiedAt = lastModifiedAt,
                        sizeInMb = sizeInMb,
                        source = source,
                        categoryLabel = categoryLabel,
                        categoryCode = categoryCode,
                        lastSavedTimestamp = lastSavedTimestamp
                    )

                    result.add(item)
                }

                return result
            } finally {
                // The finally block closes the statement even when an index lookup or the row
                // mapping throws.
                statement.close()
            }
        }

        /**
         * Same mapping as readAllPlans, run by the createFlow lambda in observeAll each time the
         * flow queries the table.
         */
        private fun readAllPlansObserved(
            sql: String,
            connection: SQLiteConnection,
        ): List<PlanEntity> {
            val statement: SQLiteStatement = connection.prepare(sql)

            try {
                // id
                val idColumnIndex = getColumnIndexOrThrow(statement, "id")
                // label
                val labelColumnIndex = getColumnIndexOrThrow(statement, "label")
                // link
                val linkColumnIndex = getColumnIndexOrThrow(statement, "link")
                // lastModifiedAt
                val lastModifiedAtColumnIndex = getColumnIndexOrThrow(statement, "lastModifiedAt")
                // sizeInMb
                val sizeInMbColumnIndex = getColumnIndexOrThrow(statement, "sizeInMb")
                // source
                val sourceColumnIndex = getColumnIndexOrThrow(statement, "source")
                // categoryLabel
                val categoryLabelColumnIndex = getColumnIndexOrThrow(statement, "categoryLabel")
                // categoryCode
                val categoryCodeColumnIndex = getColumnIndexOrThrow(statement, "categoryCode")
                // lastSavedTimestamp
                val lastSavedTimestampColumnIndex =
                    getColumnIndexOrThrow(statement, "lastSavedTimestamp")

                val result = mutableListOf<PlanEntity>()

                while (statement.step()) {
                    val id = statement.getLong(idColumnIndex).toInt()
                    val label = statement.getText(labelColumnIndex)
                    val link = statement.getText(linkColumnIndex)
                    val lastModifiedAt = if (statement.isNull(lastModifiedAtColumnIndex)) {
                        null
                    } else {
                        statement.getLong(lastModifiedAtColumnIndex)
                    }
                    val sizeInMb = if (statement.isNull(sizeInMbColumnIndex)) {
                        null
                    } else {
                        statement.getDouble(sizeInMbColumnIndex)
                    }
                    val source = if (statement.isNull(sourceColumnIndex)) {
                        null
                    } else {
                        statement.getText(sourceColumnIndex)
                    }
                    val categoryLabel = if (statement.isNull(categoryLabelColumnIndex)) {
                        null
                    } else {
                        statement.getText(categoryLabelColumnIndex)
                    }
                    val categoryCode = if (statement.isNull(categoryCodeColumnIndex)) {
                        null
                    } else {
                        statement.getLong(categoryCodeColumnIndex).toInt()
                    }
                    val lastSavedTimestamp = if (statement.isNull(lastSavedTimestampColumnIndex)) {
                        null
                    } else {
                        statement.getLong(lastSavedTimestampColumnIndex)
                    }

                    val item = PlanEntity(
                        id = id,
                        label = label,
                        link = link,
                        lastModifiedAt = lastModifiedAt,
                        sizeInMb = sizeInMb,
                        source = source,
                        categoryLabel = categoryLabel,
                        categoryCode = categoryCode,
                        lastSavedTimestamp = lastSavedTimestamp
                    )

                    result.add(item)
                }

                return result
            } finally {
                statement.close()
            }
        }

        // link = ?
        private fun updateTimestampRow(
            sql: String,
            lastTimestamp: Long,
            url: String,
            connection: SQLiteConnection,
        ) {
            // Bind indexes are 1-based and follow the placeholder order in the SQL: 1 is the new
            // timestamp and 2 is the link to match.
            val statement: SQLiteStatement = connection.prepare(sql)

            try {
                statement.bindLong(1, lastTimestamp)
                statement.bindText(2, url)

                // A single step runs the UPDATE; its return value is not needed because an UPDATE
                // produces no rows.
                statement.step()
            } finally {
                statement.close()
            }
        }

        private fun deleteRow(
            dao: NetworkPlanDaoImpl,
            plan: PlanEntity,
            connection: SQLiteConnection,
        ) {
            // handle prepares the adapter's DELETE statement, binds the entity's id and runs it on
            // this connection.
            dao.deletionAdapter.handle(connection, plan)
        }

        private fun clearTable(
            sql: String,
            connection: SQLiteConnection,
        ) {
            val statement: SQLiteStatement = connection.prepare(sql)

            try {
                // One step runs the unconditional DELETE.
                statement.step()
            } finally {
                statement.close()
            }
        }

        // id, label, link, lastModifiedAt, sizeInMb, source, categoryLabel, categoryCode, lastSavedTimestamp
        private fun insertRow(
            dao: NetworkPlanDaoImpl,
            plan: PlanEntity,
            connection: SQLiteConnection,
        ) {
            // The adapter prepares its INSERT OR REPLACE statement, binds all nine fields and
            // executes it on the given connection.
            dao.insertionAdapter.insert(connection, plan)
        }

        // link = ?
        private fun queryByLink(
            sql: String,
            url: String,
            connection: SQLiteConnection,
        ): PlanEntity? {
            val statement: SQLiteStatement = connection.prepare(sql)

            try {
                // The url is bound before the index lookups and before stepping; it fills the
                // query's only placeholder.
                statement.bindText(1, url)

                // id
                val idColumnIndex = getColumnIndexOrThrow(statement, "id")
                // label
                val labelColumnIndex = getColumnIndexOrThrow(statement, "label")
                // link
                val linkColumnIndex = getColumnIndexOrThrow(statement, "link")
                // lastModifiedAt
                val lastModifiedAtColumnIndex = getColumnIndexOrThrow(statement, "lastModifiedAt")
                // sizeInMb
                val sizeInMbColumnIndex = getColumnIndexOrThrow(statement, "sizeInMb")
                // source
                val sourceColumnIndex = getColumnIndexOrThrow(statement, "source")
                // categoryLabel
                val categoryLabelColumnIndex = getColumnIndexOrThrow(statement, "categoryLabel")
                // categoryCode
                val categoryCodeColumnIndex = getColumnIndexOrThrow(statement, "categoryCode")
                // lastSavedTimestamp
                val lastSavedTimestampColumnIndex =
                    getColumnIndexOrThrow(statement, "lastSavedTimestamp")

                // step() is called only once, so at most the first matching row is mapped and any
                // later matches are never read.
                if (statement.step()) {
                    val id = statement.getLong(idColumnIndex).toInt()
                    val label = statement.getText(labelColumnIndex)
                    val link = statement.getText(linkColumnIndex)
                    val lastModifiedAt = if (statement.isNull(lastModifiedAtColumnIndex)) {
                        null
                    } else {
                        statement.getLong(lastModifiedAtColumnIndex)
                    }
                    val sizeInMb = if (statement.isNull(sizeInMbColumnIndex)) {
                        null
                    } else {
                        statement.getDouble(sizeInMbColumnIndex)
                    }
                    val source = if (statement.isNull(sourceColumnIndex)) {
                        null
                    } else {
                        statement.getText(sourceColumnIndex)
                    }
                    val categoryLabel = if (statement.isNull(categoryLabelColumnIndex)) {
                        null
                    } else {
                        statement.getText(categoryLabelColumnIndex)
                    }
                    val categoryCode = if (statement.isNull(categoryCodeColumnIndex)) {
                        null
                    } else {
                        statement.getLong(categoryCodeColumnIndex).toInt()
                    }
                    val lastSavedTimestamp = if (statement.isNull(lastSavedTimestampColumnIndex)) {
                        null
                    } else {
                        statement.getLong(lastSavedTimestampColumnIndex)
                    }

                    return PlanEntity(
                        id = id,
                        label = label,
                        link = link,
                        lastModifiedAt = lastModifiedAt,
                        sizeInMb = sizeInMb,
                        source = source,
                        categoryLabel = categoryLabel,
                        categoryCode = categoryCode,
                        lastSavedTimestamp = lastSavedTimestamp
                    )
                } else {
                    // Returned when no row has the given link.
                    return null
                }
            } finally {
                // The statement is closed on every path, including the early returns above.
                statement.close()
            }
        }
    }
}
