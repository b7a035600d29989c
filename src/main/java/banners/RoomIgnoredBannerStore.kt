/*
 * Stores dismissed banners in the ignored_banners table through plain SQL, reading rows into
 * IgnoredBanner objects and writing through an insert adapter. Both calls block the calling thread
 * via performBlocking, and LocalBannerDataSource makes them on Dispatchers.IO.
 */
package banners

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.calberio.repository.core.data.transport.banners.IgnoredBanner
import kotlin.reflect.KClass

internal class RoomIgnoredBannerStore(private val __db: RoomDatabase) : IgnoredBannerStore {
    private val __insertAdapterOfIgnoredBanner: EntityInsertAdapter<IgnoredBanner> = object :
        EntityInsertAdapter<IgnoredBanner>() {
        // OR REPLACE makes a repeat dismissal of the same id overwrite its row, so the newest time
        // wins.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ignored_banners` (`id`,`updatedDate`) VALUES (?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: IgnoredBanner) {
            // Bind indexes start at 1, in the query's column order.
            statement.bindText(1, entity.id)
            statement.bindLong(2, entity.updatedDate)
        }
    }

    override val ignoredBanners: List<IgnoredBanner>
        get() {
            val _sql: String = "SELECT id, updatedDate FROM ignored_banners"
            // Asks for a read-only connection without a transaction, while insert asks for a
            // writable one inside a transaction.
            return performBlocking(__db, true, false) { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    buildList {
                        // Each step advances one row, and column indexes start at 0 in SELECT
                        // order. An empty table yields an empty list.
                        while (_stmt.step()) {
                            add(
                                IgnoredBanner(
                                    id = _stmt.getText(0),
                                    updatedDate = _stmt.getLong(1),
                                )
                            )
                        }
                    }
                } finally {
                    // Releases the statement even if reading a row throws.
                    _stmt.close()
                }
            }
        }

    override fun insert(banner: IgnoredBanner) {
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfIgnoredBanner.insert(_connection, banner)
        }
    }

    companion object {
        /**
         * No type converters are needed, since both columns are plain text and integer.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
