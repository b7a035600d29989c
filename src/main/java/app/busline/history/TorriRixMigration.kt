/*
 * Copies recent lines from a legacy SQLite file into the recent-line DAO once, guarded by a
 * boolean preference. migrate checks the flag, opens the legacy file read-only, passes it to
 * readLegacyLines to build entities in _ID order, and inserts them one by one. It then sets the
 * flag through markMigrated. Any exception while opening, reading or inserting is logged and
 * leaves the flag unset, so the next migrate call tries again.
 */
package app.busline.history

import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import androidx.core.content.edit
import logging.Logger2
import com.calberio.repository.schedules.data.local.RecentStopAreaDatabase
import com.calberio.repository.schedules.data.local.entity.RecentLineEntity

/**
 * One-shot migration of recent lines from the legacy SQLite (`BusLineHistory.db`)
 * into the [RecentStopAreaDatabase].
 *
 * Field mapping:
 * - `LINE_ID` -> `lineId` and `operatorId=""`
 * - `LINE_SNAME` -> `sName`
 * - `LINE_NAME` -> `lName`
 * - `LINE_COLOR` -> `color`
 * - `LINE_TEXT_COLOR` -> `textColor`
 * - `LINE_FAV_TYPE` -> List(favType) as `favoriteModes`
 * - `LINE_SCHEDULE_SEARCH_MODE` -> `scheduleSearchMode`
 *
 * `addDate` is synthesized to keep ordering as `_ID ASC` (oldest first,
 * newest last) so post-migration recents are ordered as before.
 */
class TorriRixMigration(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
    private val db: RecentStopAreaDatabase
) {

    suspend fun migrate() {
        // Once the flag is set, later calls return without touching the legacy file.
        if (sharedPreferences.getBoolean(PREF_RECENT_LINES_MIGRATED, false)) return

        val legacyDbPath = context.getDatabasePath("BusLineHistory.db")
        // With no legacy file there is nothing to copy, so the flag is set at once and the file is
        // not looked up again.
        if (!legacyDbPath.exists()) {
            markMigrated()
            return
        }

        try {
            // use closes the legacy database before any insert runs, and also when reading throws.
            val rows = SQLiteDatabase.openDatabase(
                legacyDbPath.absolutePath,
                null,
                SQLiteDatabase.OPEN_READONLY
            ).use { db -> readLegacyLines(db) }

            if (rows.isNotEmpty()) {
                val dao = db.recentLineDao()
                // An insert that throws jumps to the catch below and skips markMigrated.
                rows.forEach { dao.insert(it) }
            }
            // The flag is set only after reading and inserting finish, including when the table
            // had no rows.
            markMigrated()
        } catch (e: Exception) {
            Logger2.log(e, "TorriRixMigration failed")
        }
    }

    fun markMigrated() {
        sharedPreferences.edit { putBoolean(PREF_RECENT_LINES_MIGRATED, true) }
    }

    fun readLegacyLines(db: SQLiteDatabase): List<RecentLineEntity> {
        val cursor = db.query(
            "buslinehistory",
            arrayOf(
                "_ID",
                "LINE_ID",
                "LINE_NAME",
                "LINE_SNAME",
                "LINE_COLOR",
                "LINE_TEXT_COLOR",
                "LINE_SCHEDULE_SEARCH_MODE",
                "LINE_FAV_TYPE"
            ),
            null,
            null,
            null,
            null,
            "_ID ASC"
        )
        val rows = mutableListOf<RecentLineEntity>()
        cursor.use {
            // The base sits one second per row before now. For example, with 3 rows and now =
            // 10_000, the dates are 7_000, 8_000 and 9_000, so the newest row stays just before
            // the current time.
            val baseTimestamp = System.currentTimeMillis() - it.count * 1_000L
            // A missing column throws here, outside the per-row try, so the whole migration fails
            // and is retried later.
            val colId = it.getColumnIndexOrThrow("LINE_ID")
            val colName = it.getColumnIndexOrThrow("LINE_NAME")
            val colSname = it.getColumnIndexOrThrow("LINE_SNAME")
            val colColor = it.getColumnIndexOrThrow("LINE_COLOR")
            val colTextColor = it.getColumnIndexOrThrow("LINE_TEXT_COLOR")
            val colSearchMode = it.getColumnIndexOrThrow("LINE_SCHEDULE_SEARCH_MODE")
            val colFavType = it.getColumnIndexOrThrow("LINE_FAV_TYPE")
            var index = 0
            while (it.moveToNext()) {
                try {
                    // A row with a null LINE_ID is skipped, but the finally block still counts it
                    // in index.
                    val lineId = it.getString(colId) ?: continue
                    rows.add(
                        RecentLineEntity(
                            lineId = lineId,
                            operatorId = "",
                            sName = it.getString(colSname).orEmpty(),
                            lName = it.getString(colName),
                            mode = "BUS",
                            color = it.getString(colColor).orEmpty(),
                            textColor = it.getString(colTextColor),
                            imageName = null,
                            imageTimestamp = null,
                            scheduleSearchModes = emptyList(),
                            scheduleSearchMode = it.getString(colSearchMode),
                            favoriteModes = it.getString(colFavType)?.let { types -> listOf(types) }
                                ?: emptyList(),
                            addDate = baseTimestamp + index.toLong() * 1_000L
                        )
                    )
                } catch (e: Exception) {
                    // Only the failing row is dropped; the loop goes on with the next cursor row.
                    Logger2.log(e, "Skipping row during TorriRixMigration")
                } finally {
                    // Every row, skipped or not, advances the synthesized timestamp.
                    index += 1
                }
            }
        }
        return rows
    }

    companion object {
        /**
         * Renaming this key would make existing installs run the migration again.
         */
        private const val PREF_RECENT_LINES_MIGRATED = "PREF_RECENT_LINES_MIGRATED"
    }
}
