/*
 * Checks how FcmTokenRepository reports a push token registration sent to a local StubServer. A
 * fresh server is started before each test and stopped after it, and each test builds its own
 * Retrofit service on that server's URL together with a fixed network id. Network 1 is expected to
 * succeed and network 9 to return an error carrying HTTP 404. A server that has been stopped is
 * expected to give a NetworkCallException with a "No internet connection" message.
 */
package fcm

import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.api.InstantCoreServiceV1
import com.calberio.sdk.result.NetworkCallException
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

/** The device's push token sent to the back end (the local stub server) for the current network. */
class FcmTokenRepositoryTest {

    private lateinit var server: StubServer

    private fun networkManager(id: Int) = fixedNetwork(id)

    /**
     * The default base URL is evaluated at each call, so it needs the server that setUp has
     * started. Retrofit requires a base URL ending in a slash, which is why "v1/" keeps its
     * trailing one.
     */
    private fun repository(networkId: Int, baseUrl: String = server.baseUrl() + "v1/") = FcmTokenRepository(
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
            .create(InstantCoreServiceV1::class.java),
        networkManager(networkId)
    )

    @Before
    fun setUp() {
        // The port that is actually used is read back through baseUrl() and port() rather than
        // assumed.
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun tokenIsRegisteredForTheCurrentNetwork() = runBlocking {
        val result = repository(1).sendFcmToken("token-1", "42")

        assertTrue(result.toString(), result is Result.Success)
    }

    @Test
    fun aRefusedRegistrationIsAnErrorWithTheServersCode() = runBlocking {
        val result = repository(9).sendFcmToken("token-1", "42")

        assertEquals(404, (result as Result.Error).code)
    }

    @Test
    fun anUnreachableServerIsANetworkCallError() = runBlocking {
        // The port is captured before the stop, so the URL built below names a port that nothing
        // listens on any more.
        val port = server.port()
        server.stop()

        val result = repository(1, "http://127.0.0.1:$port/v1/").sendFcmToken("token-1", "42")

        val error = (result as Result.Error).exception
        assertTrue(error is NetworkCallException)
        assertEquals("No internet connection", error.message)
    }
}
