/*
 * Tests line searches, mobility-place searches and stored-line reads of the ticketing
 * configuration repository under Robolectric against a stub server. setUp starts a new server
 * before each test. repository() builds the repository from a SIS service bound to that server and
 * a second dependency resolved from the running Koin graph. Results come back as Result. The tests
 * check Success data, rows dropped from the stored lines, and the Error code and exception when
 * nothing matches.
 */
package ticketing3

import app.config3.MainApplication
import app.line3.TransportMode
import app.mobility.PlaceType
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.billetique.nfc.ugapdata.services.TicketingConfigurationService
import kotlinx.coroutines.runBlocking
import models.LineFilter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.sisService
import transport.RailProductType

/**
 * The ticketing configuration's lines and mobility places (BilletiqueModuleKt's MobilityRepository,
 * DefaultTicketingConfigurationRepository) through the started app's SIS client and event logger, against the stub
 * server's topology.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TicketingConfigurationJobTest {

    /**
     * setUp assigns a new server before every test, and tearDown stops it afterwards.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Removes any Timber tree left planted, so logging from an earlier test's app does not
        // carry into this one.
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun repository(): DefaultTicketingConfigurationRepository {
        val koin = KoinJavaComponent.getKoin()
        // The service as sisModule builds it, on the stub server's SIS path instead of the fixed sis_url port.
        val service = server.sisService(TicketingConfigurationService::class.java)
        return DefaultTicketingConfigurationRepository(service, koin.get())
    }

    @Test
    fun aLineSearchAndAPlaceSearchGiveTheMatchingLinesAndPlaces() = runBlocking {
        val repository = repository()

        // searchLines takes the query text, an ISO-8601 UTC instant and the transport mode to
        // search in.
        val lines = repository.searchLines("rer", "2026-12-16T08:00:00.000Z", TransportMode.RER)
        assertTrue(lines.toString(), lines is Result.Success)
        val found = (lines as Result.Success).data
        assertEquals(listOf("RER A", "RER B"), found.map { it.name })
        assertEquals(listOf(TransportMode.RER, TransportMode.RER), found.map { it.mode })
        // The ARGB value 0xFFE3051C is a Long above Int.MAX_VALUE. toInt keeps the low 32 bits,
        // giving the negative Int that a colour with alpha FF has.
        assertEquals(0xFFE3051C.toInt(), found.first().color)

        val places = repository.getMobilityPlaces(
            "2026-12-16T08:00:00.000Z", search = "chatelet", lineId = "C01742",
            hierachicalTypePlace = PlaceType.LIEU_MONOMODAL, transportMode = TransportMode.RER,
        )
        assertTrue(places.toString(), places is Result.Success)
        // single also fails the test if the search returns more than one place, not only if it
        // returns none.
        val place = (places as Result.Success).data.single()
        assertEquals("P-102", place.mobilityPlaceId)
        assertEquals(listOf("P-100"), place.mobilityPlaceParentIds)
        assertEquals(PlaceType.LIEU_MONOMODAL, place.placeType)
        assertEquals(TransportMode.RER, place.transportMode)
    }

    @Test
    fun aLineThatCannotBeReadIsDroppedFromTheStoredLinesButFailsASearch() = runBlocking {
        val repository = repository()

        // The stored lines of a day: the tram without a colour is left out, the others stay.
        val stored = repository.lines.fresh(LineFilter(0, TransportMode.TRAMWAY, null, false))
        // fresh asks the Store to fetch from its source rather than serve a cached value for this
        // filter.
        assertTrue(stored.toString(), stored is Result.Success)
        assertEquals(listOf("Tram T3a"), (stored as Result.Success).data.map { it.name })
        // Narrowed to a rail product, only that product's lines come.
        val express = repository.lines.fresh(LineFilter(1, null, RailProductType.RER, false))
        assertEquals(listOf("RER A", "RER B"), (express as Result.Success).data.map { it.name })

        // A search with the same tram fails as a whole.
        assertTrue(repository.searchLines("tram", "2026-12-16T08:00:00.000Z", TransportMode.TRAMWAY) is Result.Error)
    }

    @Test
    fun aSearchThatMatchesNothingIsAnErrorWithNoData() = runBlocking {
        val error = repository().searchLines("funicular", "2026-12-16T08:00:00.000Z", TransportMode.METRO)
        assertTrue(error.toString(), error is Result.Error)
        // A search with no match is reported as an Error with code 204 and NoDataException, not as
        // Success with an empty list. Callers meet "no match" on the error path.
        assertEquals(204, (error as Result.Error).code)
        assertTrue(error.toString(), error.exception is NoDataException)
    }
}
