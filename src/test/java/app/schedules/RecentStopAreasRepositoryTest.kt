/*
 * Checks that RecentStopAreasRepository, wrapping RecentStopAreaRepository over an in-memory Room
 * database, stores searched stop areas and recent lines and reads them back. Each test gets a
 * fresh database in setUp, which tearDown closes. Two builders, line and stopArea, make the
 * records; only their ids, names and modes vary. The tests cover newest-first order with lines and
 * coordinates kept, the read limit and removal by id, and a recent line replaced by one with the
 * same id and then cleared.
 */
package app.schedules

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.line3.Line
import app.line3.TransportMode
import app.solsaren.RecentStopAreaRepository
import com.calberio.repository.schedules.data.local.RecentStopAreaDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import maps.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import transit.schedule.DepartureResponse

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RecentStopAreasRepositoryTest {

    /**
     * Rebuilt for every test, so no rows carry over from one test to the next.
     */
    private lateinit var database: RecentStopAreaDatabase
    private lateinit var repository: RecentStopAreasRepository

    @Before
    fun setUp() {
        // An in-memory database keeps nothing on disk. allowMainThreadQueries lets the blocking
        // reads and writes under runBlocking run on the test thread, which Room would otherwise
        // refuse.
        database = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext(),
            RecentStopAreaDatabase::class.java
        ).allowMainThreadQueries().build()
        // The repository under test takes the lower-level repository over this database, so both
        // share the rows written here.
        repository = RecentStopAreasRepository(RecentStopAreaRepository(database))
    }

    @After
    fun tearDown() {
        // Closing releases the in-memory database and drops its data.
        database.close()
    }

    /**
     * Builds a Line in which only id, sName and mode vary. lName is derived from the name, so "1"
     * gives "Long 1"; every other field is a fixed value.
     */
    private fun line(id: String, name: String, mode: TransportMode) = Line(
        operatorId = "op",
        id = id,
        sName = name,
        lName = "Long $name",
        imageTimestamp = null,
        imageName = null,
        mode = mode,
        color = "FF0000",
        textColor = "FFFFFF",
        scheduleSearchModes = listOf("DIRECTIONS"),
        favoriteModes = listOf("STOP_AREA"),
        codes = emptyList(),
        hasTwitter = false,
        hasDalteZa = false,
        mobilityFacility = null,
    )

    /**
     * Builds a stop area at one fixed coordinate. mode comes from the first line, so at least one
     * line is required and lines.first() throws on none. transportModes keeps each line's mode
     * once, in first-seen order: METRO then BUS gives [METRO, BUS].
     */
    private fun stopArea(id: String, name: String, vararg lines: Line) = DepartureResponse.StopArea(
        id = id,
        latLng = LatLng(48.8566, 2.3522),
        name = name,
        mode = lines.first().mode,
        transportModes = lines.map { it.mode }.distinct(),
        lines = lines.toList(),
    )

    @Test
    fun searchedStopAreaComesBackWithItsLinesNewestFirst() = runBlocking {
        repository.addRecentStopArea(stopArea("sa:1", "Châtelet", line("l:1", "1", TransportMode.METRO)))
        // Pauses so the second addition happens strictly later on the wall clock than the first;
        // the assertion below expects the later one first.
        Thread.sleep(5)
        repository.addRecentStopArea(
            stopArea("sa:2", "Nation", line("l:2", "2", TransportMode.METRO), line("l:86", "86", TransportMode.BUS))
        )

        // A limit of 10 is above the two rows stored, so the limit does not cut this list; only
        // the first emission of the flow is read.
        val recent = repository.getRecentStopAreas(10).first()

        assertEquals(listOf("sa:2", "sa:1"), recent.map { it.id })
        val nation = recent.first()
        assertEquals("Nation", nation.name)
        // Nation was built from a METRO line and then a BUS line, so the stored modes must come
        // back in that same order.
        assertEquals(listOf(TransportMode.METRO, TransportMode.BUS), nation.transportModes)
        // Compared as a set, so the check does not depend on the order in which the lines come
        // back.
        assertEquals(setOf("2", "86"), nation.lines.map { it.sName }.toSet())
        // Checks that the coordinate given by stopArea survives storage, within a tolerance of
        // 1e-9.
        assertEquals(48.8566, nation.latLng.latitude, 1e-9)
    }

    @Test
    fun limitAndRemovalApplyToStoredStopAreas() = runBlocking {
        repository.addRecentStopArea(stopArea("sa:1", "Châtelet", line("l:1", "1", TransportMode.METRO)))
        Thread.sleep(5)
        repository.addRecentStopArea(stopArea("sa:2", "Nation", line("l:2", "2", TransportMode.METRO)))

        // With a limit of 1, only the newest of the two, sa:2, is returned.
        assertEquals(listOf("sa:2"), repository.getRecentStopAreas(1).first().map { it.id })

        repository.removeRecentStopArea("sa:2")
        // After sa:2 is removed, only sa:1 is left even with room for 10.
        assertEquals(listOf("sa:1"), repository.getRecentStopAreas(10).first().map { it.id })
    }

    @Test
    fun recentLinesAreStoredReplacedAndCleared() = runBlocking {
        repository.addRecentLine(line("l:1", "1", TransportMode.METRO))
        // Same id "l:1" as the line above with a new name, so it replaces that entry instead of
        // adding a second one.
        repository.addRecentLine(line("l:1", "1bis", TransportMode.METRO))

        val lines = repository.getTorriRix(10).first()
        assertEquals(1, lines.size)
        assertEquals("1bis", lines.first().sName)
        assertEquals(TransportMode.METRO, lines.first().mode)

        repository.clearTorriRix()
        // After clearing, the next read gives an empty list.
        assertTrue(repository.getTorriRix(10).first().isEmpty())
    }
}
