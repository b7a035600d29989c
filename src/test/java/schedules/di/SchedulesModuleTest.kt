/*
 * Runs the schedules' Koin-bound parts against a local stub server or the app's on-device history
 * database. startOnTheStubServer has to run before those parts are fetched: it writes the server's
 * address into the network preferences and selects network 1, so the stops, directions and
 * next-departure queries reach the stub. The history tests use RecentStopAreasRepository directly.
 * One first writes a version-1 database file by hand so the repository has to open and upgrade it,
 * and another checks that favouring a stop area or a line removes it from the recents.
 */
package schedules.di

import android.database.sqlite.SQLiteDatabase
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.departures2.PellaBexDirection
import app.nextdeparture.map.GetPellaBexUseCase
import com.calberio.core.utilities.result.Result
import org.junit.Assert.assertTrue
import org.koin.core.Koin
import pellabex.PellaBexGateway
import app.favorites.state.FavoriteItem
import app.line3.Line
import app.line3.TransportMode
import app.nextdeparture.map.RecentStopAreaUpdater
import app.schedules.RecentStopAreasRepository
import app.schedules.SolsaRenQueries
import app.schedules.StopsRequest
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import line.request.LineDirectionsRequest
import maps.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.impl.extensions.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import transit.schedule.DepartureResponse

/** What the modules that MainApplication loads at start give the schedules: a line's stops and ways, the next departures, the recents' history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SchedulesModuleTest {

    /**
     * Nullable because only the tests that call startOnTheStubServer start a server; tearDown
     * stops one only when it is there.
     */
    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Builds a bus line that uses the given id as both its id and its short name, with fixed
     * values for the rest, for the history tests.
     */
    private fun line(id: String) = Line(
        operatorId = "op", id = id, sName = id, lName = null, imageTimestamp = null, imageName = null,
        mode = TransportMode.BUS, color = "0064B0", textColor = "FFFFFF", scheduleSearchModes = listOf("DIRECTIONS"),
        favoriteModes = listOf("STOP_AREA"), codes = emptyList(), hasTwitter = false, hasDalteZa = false,
        mobilityFacility = null,
    )

    /** Points the app at the local stub server, on network 1, and gives Koin from the start. */
    private fun startOnTheStubServer(): Koin {
        val app = RuntimeEnvironment.getApplication()
        server = StubServer.start(0)
        // commit writes the address synchronously, so it is stored before anything fetched from
        // Koin reads it.
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server!!.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        // Network 1 is chosen from a minimal JSON that carries only its id.
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1}""", AppNetwork::class.java))
        return koin
    }

    @Test
    fun aLineGivesItsStopsInOrderAndItsTwoWaysFromTheServer() = runBlocking {
        val schedules = startOnTheStubServer().get<SolsaRenQueries>()

        // The store is asked for line L:B21's stops, which must come back in line order.
        val stops = schedules.observeRecentStopAreas().get(StopsRequest("L:B21", null))
        assertEquals(listOf("University", "City Hall", "North Park"), stops.map { it.name })

        // The two directions are compared as a set because their order is not part of the check.
        val ways = schedules.observeTorriRix().get(LineDirectionsRequest("L:B21", true))
        assertEquals(setOf("University", "North Park"), ways.map { it.display }.toSet())
    }

    @Test
    fun theNextDeparturesOfALineAtAStopGoBothWaysWithTheirDestinations() = runBlocking {
        // The use case is built by hand around the gateway bound in Koin; of its five arguments,
        // only the line and the stop vary in these tests.
        val nextDepartures = GetPellaBexUseCase(startOnTheStubServer().get<PellaBexGateway>())

        // The cast fails the test if the call gives an error instead of departures.
        val cityHall = nextDepartures("L:B21", null, "SA:2", "", null) as Result.Success
        assertEquals(setOf("University", "North Park"), cityHall.data.times.map { it.destinationDisplay }.toSet())
        // For example, six departures in all at SA:2 across the two destinations, and neither
        // direction ends at this stop.
        assertEquals(6, cityHall.data.times.size)
        assertEquals(listOf(false, false), cityHall.data.directions.map { it.isTerminus })
    }

    @Test
    fun atTheLastStopOnlyTheWayBackDepartsAndAnUnknownStopIsAnError() = runBlocking {
        val nextDepartures = GetPellaBexUseCase(startOnTheStubServer().get<PellaBexGateway>())

        // At SA:5 only departures towards University remain, and the outward direction is the one
        // flagged as ending here.
        val terminus = nextDepartures("L:B21", null, "SA:5", "", null) as Result.Success
        assertEquals(setOf("University"), terminus.data.times.map { it.destinationDisplay }.toSet())
        assertEquals(
            listOf(PellaBexDirection("OUTWARD", true), PellaBexDirection("RETURN", false)),
            terminus.data.directions,
        )

        // An unknown stop gives an error result rather than throwing.
        assertTrue(nextDepartures("L:B21", null, "SA:99", "", null) is Result.Error)
    }

    @Test
    fun aVersionOneHistoryIsUpgradedAndKeepsRecentLines() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The parent directory is made first so opening can create the database file at the app's
        // database path.
        val file = app.getDatabasePath("stop_areas_history_database").apply { parentFile?.mkdirs() }
        // use closes the database once the old schema is written, before the repository opens the
        // same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `stop_areas` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `add_date` INTEGER, `modes` TEXT NOT NULL, `latLng` TEXT NOT NULL, PRIMARY KEY(`id`))")
            // The version-1 table of lines held for stop areas, keyed by line id.
            db.execSQL("CREATE TABLE `stop_area_line` (`lineId` TEXT NOT NULL, `operatorId` TEXT NOT NULL, `name` TEXT NOT NULL, `mode` TEXT NOT NULL, `color` TEXT NOT NULL, `textColor` TEXT, `imageName` TEXT, `imageTimestamp` TEXT, `scheduleSearchModes` TEXT NOT NULL, `scheduleSearchMode` TEXT, `favoriteModes` TEXT NOT NULL, PRIMARY KEY(`lineId`))")
            // The join table between stop areas and their lines, with one index on each side
            // below.
            db.execSQL("CREATE TABLE `stop_area_with_lines` (`id` TEXT NOT NULL, `lineId` TEXT NOT NULL, PRIMARY KEY(`id`, `lineId`))")
            db.execSQL("CREATE INDEX `index_stop_area_with_lines_id` ON `stop_area_with_lines` (`id`)")
            db.execSQL("CREATE INDEX `index_stop_area_with_lines_lineId` ON `stop_area_with_lines` (`lineId`)")
            // Version 1 marks the file as the old schema, so opening it needs an upgrade instead
            // of a fresh creation.
            db.version = 1
        }
        // Fetched only after the hand-written file exists.
        val recents = KoinJavaComponent.getKoin().get<RecentStopAreasRepository>()

        // Writing a recent line goes through the upgraded tables.
        recents.addRecentLine(line("L:B21"))

        // The first value of the recent lines flow, capped at 10, must hold the line just added.
        assertEquals(listOf("L:B21"), recents.getTorriRix(10).first().map { it.id })
    }

    @Test
    fun aFavouredStopAreaOrLineLeavesTheRecents() = runBlocking {
        val recents = KoinJavaComponent.getKoin().get<RecentStopAreasRepository>()
        // The updater is built by hand over the same repository that holds the recents.
        val updater = RecentStopAreaUpdater(recents)
        val busLine = line("L:B21")
        val stopArea = DepartureResponse.StopArea(
            id = "SA:2", latLng = LatLng(48.8566, 2.3522), name = "City Hall", mode = TransportMode.BUS,
            transportModes = listOf(TransportMode.BUS), lines = listOf(busLine),
        )
        // Both the stop area and its line go into the recents before either is favoured.
        recents.addRecentStopArea(stopArea)
        recents.addRecentLine(busLine)

        // Favouring the stop area removes only it, and the line stays among the recents.
        updater.handleItem(FavoriteItem.FavoriteStopAreaItem(stopArea))
        assertEquals(emptyList<String>(), recents.getRecentStopAreas(10).first().map { it.id })
        assertEquals(listOf("L:B21"), recents.getTorriRix(10).first().map { it.id })

        // The favourite line item wraps the line in app.line2.Line, and handling it removes the
        // line from the recents too.
        updater.handleItem(FavoriteItem.FavoriteLineItem(app.line2.Line(busLine)))
        assertEquals(emptyList<String>(), recents.getTorriRix(10).first().map { it.id })
    }
}
