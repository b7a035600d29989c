/*
 * Writes an old search database by hand with raw SQLite: version 12, with one recent place in a
 * Place table. It then reads recent places through the PlaceDataSource that the application's Koin
 * graph provides, so opening the database has to carry the old row forward. The old file is
 * written and closed before Koin is asked for the data source, and a current network is set before
 * the read. The assertions check how each old column maps onto the Place model.
 */
package com.calberio.repository.searchplace.util

import android.database.sqlite.SQLiteDatabase
import app.config3.MainApplication
import app.line3.TransportMode
import app.searchplace.PlaceDataSource
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import places.Place

/** The recent places of an older app (search database version 12) after the upgrade, read through the place search the application loads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SearchDatabaseMigrationTest {

    @After
    fun tearDown() {
        // Koin is running here only because MainApplication started it. Stopping it lets the next
        // test's application start Koin again without an already-started error.
        stopKoin()
        // Removes the Timber trees the application planted, so they do not pile up from one test
        // to the next.
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aVersion12RecentPlaceIsListedAfterTheUpgrade() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Removes any file left from an earlier run, so openOrCreateDatabase makes a new file that
        // holds only the version-12 schema.
        app.deleteDatabase("SearchPlaces")
        // The databases directory may not exist yet, so it is created first; use closes the handle
        // before the app opens the same file.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("SearchPlaces").apply { parentFile?.mkdirs() }, null).use { old ->
            old.execSQL(
                "CREATE TABLE Place (id TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL, city TEXT, postalCode TEXT, " +
                    "latLng TEXT NOT NULL, type TEXT NOT NULL, placeType TEXT NOT NULL, insertedDate INTEGER, modes TEXT NOT NULL)"
            )
            // In this schema the position is stored as "lat:lng" text and the modes as
            // comma-separated names, and insertedDate is the current time.
            old.execSQL(
                "INSERT INTO Place VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any?>("SA:3", "Market Square", "Paris", "75001", "48.8625:2.3363", "stop_area", "STOPAREA", System.currentTimeMillis(), "BUS,METRO")
            )
            // Sets SQLite's user_version to 12, the version an open helper compares with its own
            // to decide that an upgrade is needed.
            old.version = 12
        }
        val koin = KoinJavaComponent.getKoin()
        // A minimal network, with id 1 and no brands, is made current before the data source is
        // used.
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))

        // single() throws unless exactly one recent place comes back.
        val recent = (koin.get<PlaceDataSource>().getRecentPlaces() as Result.Success).data.single()

        // The old city column is expected back as address.
        assertEquals(listOf("SA:3", "Market Square", "Paris"), listOf(recent.id, recent.name, recent.address))
        assertEquals(Place.PlaceType.STOPAREA, recent.placeType)
        // "BUS,METRO" is expected to come back as two modes, in the same order.
        assertEquals(listOf(TransportMode.BUS, TransportMode.METRO), recent.modes)
        // 48.8625 is the part of "48.8625:2.3363" before the colon.
        assertEquals(48.8625, recent.coord.latitude, 1e-9)
        // The version-12 table has no category column, so the row comes back with a null category.
        assertEquals(null, recent.category)
    }
}
