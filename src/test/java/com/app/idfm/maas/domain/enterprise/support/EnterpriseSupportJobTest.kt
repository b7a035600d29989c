/*
 * Checks the enterprise support chain end to end: a Retrofit IdfmUserService against a local JDK
 * HttpServer, the remote data source with network id 7, DefaultEnterpriseSupportRepository, and
 * GetEnterpriseSupportsUseCase. The server's handler answers every path with the current status
 * and body fields and records each request URI, so a test sets those fields before each call. The
 * use case's flow is read up to its first Data response, whose Result is checked for the items or
 * the error.
 */
package com.app.idfm.maas.domain.enterprise.support

import androidx.test.core.app.ApplicationProvider
import com.app.idfm.R
import com.app.idfm.maas.data.enterprise.support.DefaultEnterpriseSupportRepository
import com.app.idfm.maas.data.enterprise.support.EnterpriseSupportRemoteDataSource
import com.app.idfm.maas.data.enterprise.support.model.Incentives
import com.app.idfm.maas.data.network.IdfmUserService
import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportItem
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.NetworkCallException
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.fixedNetwork

/**
 * Enterprise support: the incentives of the user's employer are fetched from the user service,
 * mapped by the repository and turned into the screen's items by the use case.
 */
@RunWith(RobolectricTestRunner::class)
class EnterpriseSupportJobTest {

    /**
     * The handler reads requests, status and body on each call, so changing them between calls
     * changes the next answer.
     */
    private lateinit var server: HttpServer
    private val requests = mutableListOf<String>()
    private var status = 200
    private var body = ""

    // The network the app runs on; only its id reaches the user service.
    private val networkManager = fixedNetwork(7)

    @Before
    fun startServer() {
        // Binds to loopback on port 0, which lets the system pick a free port; the real port is
        // read back in useCase.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.toString()
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length is the body's byte count; with an empty body that is 0, which the JDK
            // server treats as a chunked reply.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun useCase(): GetEnterpriseSupportsUseCase {
        // A new Retrofit is built per call; its base URL ends in a slash, as Retrofit requires.
        val service = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.gson))
            .build()
            .create(IdfmUserService::class.java)
        val repository = DefaultEnterpriseSupportRepository(EnterpriseSupportRemoteDataSource(networkManager, service))
        return GetEnterpriseSupportsUseCase(repository)
    }

    /**
     * Invoking the use case gives a flow of StoreReadResponse values; non-Data responses are
     * skipped and the first Data's Result is returned.
     */
    private fun firstResult(): Result<List<EnterpriseSupportItem>> = runBlocking {
        useCase()().filterIsInstance<StoreReadResponse.Data<Result<List<EnterpriseSupportItem>>>>().first().value
    }

    @Test
    fun incentivesOfTheNetworkBecomeHeaderSectionsAndLinks() {
        body = """
            {"header": {"enterpriseName": "Acme", "logo": "https://cdn.example/acme.png"},
             "sections": [{"id": "s1", "title": "Bike", "description": "Half paid", "conditions": "Staff only"}],
             "urls": [{"labelKey": "enterprise_support.more_info", "url": "https://acme.example/info", "type": "INFO"},
                      {"labelKey": "Track my request", "url": "https://acme.example/track", "type": "secondary"}]}
        """.trimIndent()

        // The cast throws if the result is an error, which fails the test.
        val items = (firstResult() as Result.Success).data

        // One request only, with the network's id 7 sent as the key query parameter.
        assertEquals(listOf("/incentives?key=7"), requests)
        assertEquals(EnterpriseSupportItem.Header("https://cdn.example/acme.png", "Acme"), items[0])
        assertEquals(EnterpriseSupportItem.Section.Basic("s1", "Bike", "Half paid"), items[1])
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // After the header and the section come the URLs, in the order the JSON lists them.
        val info = items[2] as EnterpriseSupportItem.Url
        // A known label key is shown with the app's own text, any other key as it is.
        assertEquals(context.getString(R.string.enterprise_support_more_info), info.labelRes.getString(context))
        assertEquals(Incentives.UrlType.INFO, info.type)
        val track = items[3] as EnterpriseSupportItem.Url
        assertEquals("Track my request", track.labelRes.getString(context))
        // The JSON's lowercase "secondary" still maps to SECONDARY.
        assertEquals(Incentives.UrlType.SECONDARY, track.type)
    }

    @Test
    fun failuresReachTheScreenAsErrors() {
        // The server refuses the call.
        status = 500
        body = """{"message": "down"}"""
        // A 500 status becomes Result.Error.
        assertTrue(firstResult() is Result.Error)

        // A section without an id can't be mapped: the whole answer is an error, not a partial list.
        status = 200
        body = """{"header": {"enterpriseName": "Acme", "logo": "l.png"}, "sections": [{"title": "No id"}]}"""
        assertTrue(firstResult() is Result.Error)

        // No server at all: the call fails as a network error.
        server.stop(0)
        val error = firstResult() as Result.Error
        assertTrue(error.exception is NetworkCallException)
    }
}
