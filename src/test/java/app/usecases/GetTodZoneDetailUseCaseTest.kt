/*
 * Checks `GetTodZoneDetailUseCase` against the stub server. It resolves an on-demand line's zone
 * with its name, booking notice and actions, and presents it as a detail card. A line that isn't
 * on demand yields an error result. The use case and its repository share one network manager. The
 * server is started as each test instance is built and stopped after the test.
 */
package app.usecases

import app.action.Action
import app.line.remote.DefaultLineRepository
import app.line.remote.LineRemoteDataSource
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.api.InstantCoreServiceV3
import detailview.DetailViewInfo
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import server.fixedNetwork

/**
 * The detail of an on-demand transport zone: the zone of an on-demand line read from the local
 * stub server, as its detail card shows it (name, booking notice, actions).
 */
@RunWith(RobolectricTestRunner::class)
class GetTodZoneDetailUseCaseTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server, stopped in
     * `tearDown`.
     */
    private val server = StubServer.start(0)

    /**
     * The same manager goes to both the data source and the use case, so both see one network.
     */
    private val networkManager = fixedNetwork(2, brands = true)

    /**
     * Resources come from the Robolectric application. The repository reads lines through Retrofit
     * from the stub server's "v3/" prefix.
     */
    private val useCase = GetTodZoneDetailUseCase(
        RuntimeEnvironment.getApplication().resources,
        DefaultLineRepository(
            LineRemoteDataSource(
                Retrofit.Builder()
                    .baseUrl(server.baseUrl() + "v3/")
                    .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
                    .build()
                    .create(InstantCoreServiceV3::class.java),
                networkManager,
            )
        ),
        networkManager,
    )

    @After
    fun tearDown() = server.stop()

    @Test
    fun anOnDemandZoneShowsHowLongAheadItIsBookedAndOffersItsSearch() = runBlocking {
        // The cast throws, failing the test, if the result is an error.
        val zone = (useCase.getTodZoneDetail("L:TAD") as Result.Success).data

        assertEquals("Lakeside on demand", zone.name)
        assertEquals("Book your ride 1 hour ahead", zone.description)
        assertEquals("1h", zone.durationBeforeBooking.toString())
        assertTrue(zone.primaryAction is Action.Feature.TodSearch)
        assertTrue(zone.secondaryActions.isEmpty())
        assertNull(zone.infoAction)
        // The network knows no operator for the zone.
        assertNull(zone.operator)

        // The card's title and notice are text resources resolved against the application.
        val card = zone.toPresentation()
        assertEquals("Lakeside on demand", card.title.resolve(RuntimeEnvironment.getApplication()).toString())
        // `single` fails unless the card has exactly one item, and that item must be a
        // DefaultItem.
        val notice = card.dalveZo.single() as DetailViewInfo.DetailItem.DefaultItem
        // A null value would become the text "null" and fail this assertion.
        assertEquals("1h", notice.value?.resolve(RuntimeEnvironment.getApplication()).toString())
    }

    @Test
    fun aLineThatIsNotOnDemandHasNoZone() = runBlocking {
        // "L:A" isn't on demand, so the use case returns an error, not an empty zone.
        assertTrue(useCase.getTodZoneDetail("L:A") is Result.Error)
    }
}
