/*
 * Each test builds ObvoBexRemoteDataSource over a Retrofit InstantCoreService that points at a
 * fresh StubServer. fixedNetwork selects the network by id. On the stub, network 1 has news,
 * network 2 has none and network 9 gets a 404. Stopping the server first gives a
 * NetworkCallException.
 */
package app.obvobex

import com.`is`.android.data.remote.InstantCoreService
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.NetworkCallException
import java.io.IOException
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import server.fixedNetwork

/** The launch news of the current network, read from the back end (the local stub server). */
class ObvoBexRemoteDataSourceTest {

    private lateinit var server: StubServer

    private fun networkManager(id: Int) = fixedNetwork(id)

    /**
     * Retrofit requires a base URL that ends with a slash, hence the trailing "v3/".
     */
    private fun dataSource(networkId: Int, baseUrl: String = server.baseUrl() + "v3/") = ObvoBexRemoteDataSource(
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
            .create(InstantCoreService::class.java),
        networkManager(networkId)
    )

    @Before
    fun setUp() {
        // Port 0 lets the stub take any free port, which the tests then read back.
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun theNetworksLaunchNewsAreLoaded() = runBlocking {
        val result = dataSource(1).loadNews()

        val news = (result as Result.Success).data
        // The stub's news that have not ended on the day the test runs, each link its page.
        val open = listOf(
            Triple("N:winter", "Winter timetable", "2027-03-31T00:00:00+02:00"),
            Triple("N:summer", "Summer timetable", "2027-08-31T00:00:00+02:00"),
        ).filter { OffsetDateTime.parse(it.third).isAfter(OffsetDateTime.now()) }
        assertEquals(open.map { it.first to it.second }, news.map { it.id to it.title })
        // Each item shows for 5, and its link ends with "news/" plus the part of the id after the
        // colon, for example "N:winter" gives "news/winter".
        assertTrue(news.all { it.displayTime == 5 && it.moreInfoLink?.url!!.endsWith("news/" + it.id?.substringAfter(":")) })
    }

    @Test
    fun aNetworkWithoutNewsGivesAnEmptyList() = runBlocking {
        val result = dataSource(2).loadNews()

        assertEquals(emptyList<Any>(), (result as Result.Success).data)
    }

    @Test
    fun aRefusedRequestIsAnErrorThatNamesTheStatus() = runBlocking {
        val result = dataSource(9).loadNews()

        val exception = (result as Result.Error).exception
        // A non-success answer becomes an IOException whose message contains the HTTP status.
        assertTrue(exception.toString(), exception is IOException && exception.message!!.contains("404"))
    }

    @Test
    fun anUnreachableServerIsANetworkCallError() = runBlocking {
        // The port is read before stopping, so the data source targets an address where nothing
        // listens any more.
        val port = server.port()
        server.stop()

        val result = dataSource(1, "http://127.0.0.1:$port/v3/").loadNews()

        val exception = (result as Result.Error).exception
        assertTrue(exception is NetworkCallException)
        // A refused connection is reported with this fixed message.
        assertEquals("No internet connection", exception.message)
    }
}
