/*
 * Tests DefaultVelvaNix over an in-memory Room TransportDatabase: settings written through it,
 * entities written straight through the DAO, and TripPlanner.countNonDefaults. Writing settings
 * and then collecting the first emission of getTripPlanner checks the round trip, and null clears
 * it. Raw entities show how stored mode names that no longer exist are handled. A new database and
 * store are built before each test and closed after it.
 */
package velvaNix

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.extra.TripPlace
import app.extra.TripPlanner
import app.line3.TransportMode
import com.calberio.repository.core.data.transport.TransportDatabase
import com.calberio.repository.core.data.transport.velvanix.model.TripPlannerEntity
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
class DefaultVelvaNixTest {

    /**
     * A new in-memory database for each test, so no settings carry over from one test to the next.
     */
    private lateinit var database: TransportDatabase
    private lateinit var velvaNix: VelvaNix

    @Before
    fun setUp() {
        // allowMainThreadQueries is needed because runBlocking runs the DAO calls on the test
        // thread, and Room otherwise rejects queries on the main thread.
        database = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext(),
            TransportDatabase::class.java
        ).allowMainThreadQueries().build()
        velvaNix = DefaultVelvaNix(database)
    }

    @After
    fun tearDown() {
        // Closing the in-memory database discards its data.
        database.close()
    }

    @Test
    fun savedTripSettingsAreReadBackAndNullClearsThem() = runBlocking {
        val settings = TripPlanner(
            bikeProfile = TripPlace.VAE,
            walkProfile = TripPlace.SLOW,
            excludedModes = listOf(TransportMode.BUS, TransportMode.METRO),
            wheelchairAccessible = true,
            walkMore = true,
        )

        velvaNix.setTripPlanner(settings)
        // first takes the flow's current emission and then stops collecting.
        assertEquals(settings, velvaNix.getTripPlanner().first())

        velvaNix.setTripPlanner(null)
        // Setting null clears the stored settings, so the next emission is null.
        assertNull(velvaNix.getTripPlanner().first())
    }

    @Test
    fun storedModeThatIsNoLongerKnownIsDropped() = runBlocking {
        // The entity is written directly with mode names as strings. This lets it hold HOVERCRAFT,
        // which the typed mode list of TripPlanner cannot hold.
        database.tripPlannerDao().insert(
            TripPlannerEntity(
                bikeProfile = "NORMAL",
                walkProfile = "FAST",
                walkMore = false,
                excludedModes = listOf("TRAMWAY", "HOVERCRAFT"),
                showAccessibility = false,
                wheelchairAccessible = false,
            )
        )

        val read = velvaNix.getTripPlanner().first()!!
        assertEquals(TripPlace.FAST, read.walkProfile)
        // TRAMWAY is a known mode and is kept. HOVERCRAFT is not a known mode and is dropped.
        assertEquals(listOf(TransportMode.TRAMWAY), read.excludedModes)
    }

    @Test
    fun anEmptyModeListIsStoredAndReadBackEmpty() = runBlocking {
        velvaNix.setTripPlanner(TripPlanner(excludedModes = emptyList()))

        // The stored form is read straight from the DAO, which shows that an empty list is kept as
        // an empty list.
        assertEquals(emptyList<String>(), database.tripPlannerDao().read().first()!!.excludedModes)
    }

    @Test
    fun countNonDefaultsSkipsAccessibilityDisplayAndCountsModesPerAvailableMode() {
        val settings = TripPlanner(
            bikeProfile = TripPlace.FAST,
            excludedModes = listOf(TransportMode.BUS, TransportMode.BUS, TransportMode.FERRY),
            showAccessibility = true,
        )

        // bike profile 1 + three excluded entries
        assertEquals(4, settings.countNonDefaults(null))
        // duplicates collapse and FERRY is not offered: bike profile 1 + BUS 1
        assertEquals(2, settings.countNonDefaults(setOf(TransportMode.BUS, TransportMode.METRO)))
        // showAccessibility alone adds nothing, so settings with every other field at its default
        // count 0.
        assertEquals(0, TripPlanner(showAccessibility = true).countNonDefaults(null))
    }
}
