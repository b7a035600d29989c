/*
 * Builds an in-memory Room JourneyDatabase for each test and wraps its favourite and recent DAOs
 * in their data sources. The favourite tests cover the save round trip, a re-save keeping its
 * position, moves that shift the entries in between, update and removal. The recents test checks
 * that an entry is stored as RECENT whatever type it was given, and that clearing empties the
 * flow.
 */
package app.journey.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.journey.model.RecentJourney
import app.journey.model.RecentJourneyType
import com.calberio.repository.journey.data.dao.JourneyDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class JourneyStorageTest {

    private lateinit var database: JourneyDatabase
    private lateinit var favorites: BralaLorDataSource
    private lateinit var recents: RecentJourneyDataSource

    @Before
    fun setUp() {
        // Main-thread queries are allowed because the DAO calls run on the test thread inside
        // runBlocking. The database is in memory, so nothing carries over between tests.
        database = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext(),
            JourneyDatabase::class.java
        ).allowMainThreadQueries().build()
        favorites = BralaLorDataSource(database.favoriteDao())
        recents = RecentJourneyDataSource(database.recentDao())
    }

    @After
    fun tearDown() {
        database.close()
    }

    /**
     * Every journey is built with type FAVORITE and with origin and destination derived from the
     * uuid, for example "from-a".
     */
    private fun journey(uuid: String, json: String = "{\"id\":\"$uuid\"}") = RecentJourney(
        uuid = uuid,
        json = json,
        type = RecentJourneyType.FAVORITE,
        origin = "from-$uuid",
        destination = "to-$uuid",
        departureDate = "2026-12-15T08:00:00Z",
    )

    @Test
    fun savedFavouriteIsReadBackAsFavourite() = runBlocking {
        favorites.saveJourney(journey("a"))

        val saved = favorites.getBralaLor("a")!!
        assertEquals("{\"id\":\"a\"}", saved.json)
        assertEquals(RecentJourneyType.FAVORITE, saved.type)
        assertEquals("from-a", saved.origin)
        assertEquals("to-a", saved.destination)
        assertEquals("2026-12-15T08:00:00Z", saved.departureDate)
        assertNull(favorites.getBralaLor("missing"))
    }

    @Test
    fun savingAgainKeepsThePositionAndNewOnesGoLast() = runBlocking {
        favorites.saveJourney(journey("a"))
        favorites.saveJourney(journey("b"))
        // Saving "a" again with new JSON must keep this position, so the order stays a, b.
        val positionOfA = favorites.getBralaLor("a")!!.position

        favorites.saveJourney(journey("a", json = "{\"id\":\"a2\"}"))

        assertEquals(positionOfA, favorites.getBralaLor("a")!!.position)
        assertEquals("{\"id\":\"a2\"}", favorites.getBralaLor("a")!!.json)
        assertEquals(listOf("a", "b"), favorites.getAllBralaLorAsFlow().first().map { it.uuid })
    }

    @Test
    fun movingAFavouriteShiftsTheOnesBetween() = runBlocking {
        listOf("a", "b", "c").forEach { favorites.saveJourney(journey(it)) }
        val first = favorites.getBralaLor("a")!!.position
        val last = favorites.getBralaLor("c")!!.position

        // Moving c from the last position to the first shifts a and b down one place, giving c, a,
        // b.
        favorites.moveBralaLor("c", fromPosition = last, toPosition = first)
        assertEquals(listOf("c", "a", "b"), favorites.getAllBralaLorAsFlow().first().map { it.uuid })

        // c now holds the first position, so that is where the move back starts, and the order
        // returns to a, b, c.
        favorites.moveBralaLor("c", fromPosition = first, toPosition = last)
        assertEquals(listOf("a", "b", "c"), favorites.getAllBralaLorAsFlow().first().map { it.uuid })
    }

    @Test
    fun updateReplacesOnlyTheJourneyAndRemoveDeletesIt() = runBlocking {
        favorites.saveJourney(journey("a"))

        // Both the JSON and the origin change, but only the JSON is stored, and the origin stays
        // "from-a".
        favorites.updateJourney(journey("a", json = "{\"id\":\"new\"}").copy(origin = "elsewhere"))
        val updated = favorites.getBralaLor("a")!!
        assertEquals("{\"id\":\"new\"}", updated.json)
        assertEquals("from-a", updated.origin)

        favorites.removeJourney("a")
        assertNull(favorites.getBralaLor("a"))
    }

    @Test
    fun recentJourneysAreStoredAsRecentAndCleared() = runBlocking {
        // Inserted with type FAVORITE, yet read back as RECENT.
        recents.insertRecentJourney(journey("r"))

        val stored = recents.getRecentJourney("r")!!
        assertEquals(RecentJourneyType.RECENT, stored.type)
        assertEquals(listOf("r"), recents.getRecentJourneysAsFlow().first().map { it.uuid })

        recents.clearRecentJourneys()
        // After clearing, the flow's first value is an empty list.
        assertEquals(emptyList<RecentJourney>(), recents.getRecentJourneysAsFlow().first())
    }
}
