/*
 * Checks that TorriRixMigration copies the rows of a legacy SQLite file, BusLineHistory.db, into
 * the Room recent-lines store and then records in shared preferences that it ran. Each test gets a
 * fresh in-memory Room database in setUp, and tearDown closes it and deletes the legacy file.
 * writeLegacyLines builds that file with raw SQL before migrate is called, so the migration reads
 * real on-disk rows.
 */
package app.busline.history

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.schedules.data.local.RecentStopAreaDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TorriRixMigrationTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The migration's done flag, PREF_RECENT_LINES_MIGRATED, is kept in this preferences file,
     * which the second test reads back.
     */
    private val prefs = context.getSharedPreferences("torririx-test", Context.MODE_PRIVATE)
    private lateinit var database: RecentStopAreaDatabase

    @Before
    fun setUp() {
        // Main-thread queries are allowed because runBlocking runs the DAO calls on the test
        // thread.
        database = Room.inMemoryDatabaseBuilder(context, RecentStopAreaDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun tearDown() {
        database.close()
        // The legacy file lives on disk, so it is deleted here; otherwise the next test's CREATE
        // TABLE would fail on the existing table.
        context.deleteDatabase("BusLineHistory.db")
    }

    private fun writeLegacyLines(vararg rows: Array<String?>) {
        // The databases directory may not exist yet in a fresh sandbox, so the parent is created
        // before opening.
        val db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("BusLineHistory.db").apply { parentFile?.mkdirs() }, null)
        db.execSQL(
            "CREATE TABLE buslinehistory (_ID INTEGER PRIMARY KEY AUTOINCREMENT, LINE_ID TEXT, LINE_NAME TEXT, " +
                "LINE_SNAME TEXT, LINE_COLOR TEXT, LINE_TEXT_COLOR TEXT, LINE_SCHEDULE_SEARCH_MODE TEXT, LINE_FAV_TYPE TEXT)"
        )
        // Each array is bound to the seven placeholders in column order, and a null entry becomes
        // SQL NULL; _ID ascends with insertion order (L1 = 1, no id = 2, L2 = 3).
        rows.forEach {
            db.execSQL(
                "INSERT INTO buslinehistory (LINE_ID, LINE_NAME, LINE_SNAME, LINE_COLOR, LINE_TEXT_COLOR, " +
                    "LINE_SCHEDULE_SEARCH_MODE, LINE_FAV_TYPE) VALUES (?, ?, ?, ?, ?, ?, ?)",
                it
            )
        }
        db.close()
    }

    @Test
    fun migratesLegacyLinesNewestLastAndOnlyOnce() = runBlocking {
        writeLegacyLines(
            arrayOf("L1", "Line one", "1", "FF0000", "FFFFFF", "DIRECTION", "BUS"),
            arrayOf(null, "No id", "X", "000000", null, null, null),
            arrayOf("L2", "Line two", "2", "00FF00", null, null, null),
        )

        TorriRixMigration(context, prefs, database).migrate()

        val recent = database.recentLineDao().observeRecent(10).first()
        // The row with a null LINE_ID is dropped; a set is compared because the order of
        // observeRecent is not asserted here.
        assertEquals(setOf("L1", "L2"), recent.map { it.lineId }.toSet())
        val first = recent.single { it.lineId == "L1" }
        assertEquals("1", first.sName)
        assertEquals("Line one", first.lName)
        assertEquals("FF0000", first.color)
        assertEquals("DIRECTION", first.scheduleSearchMode)
        // The single LINE_FAV_TYPE text "BUS" becomes a one-element list.
        assertEquals(listOf("BUS"), first.favoriteModes)
        // L1 was written before L2, so it gets the older addDate: the newest line comes last.
        assertTrue(first.addDate!! < recent.single { it.lineId == "L2" }.addDate!!)

        // The flag is set: a second run reads nothing again, even after the rows are gone.
        database.recentLineDao().deleteAll()
        // The legacy file still holds its rows, so an empty store afterwards shows the flag
        // stopped a second read.
        TorriRixMigration(context, prefs, database).migrate()
        assertTrue(database.recentLineDao().observeRecent(10).first().isEmpty())
    }

    @Test
    fun noLegacyFileMarksDone() = runBlocking {
        TorriRixMigration(context, prefs, database).migrate()
        // With no legacy file at all, the flag is still set.
        assertTrue(prefs.getBoolean("PREF_RECENT_LINES_MIGRATED", false))
        assertTrue(database.recentLineDao().observeRecent(10).first().isEmpty())
    }
}
