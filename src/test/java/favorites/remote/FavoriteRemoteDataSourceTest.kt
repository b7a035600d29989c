/*
 * Builds FavoriteRemoteDataSource over Retrofit with an OkHttp interceptor that never calls the
 * network. The interceptor answers each call from a queue of code and body pairs and records every
 * request and its body text. The sync test checks the method, the path for network 7 and fields in
 * the JSON sent. The delete test checks that a line delete is followed by a no-cache GET of the
 * lines, while the data source returns the answer to the DELETE.
 */
package favorites.remote

import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.remote.FavoritesService
import favorites.request.PlaceMapper
import favorites.sync.FavoriteSyncRequest
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each test builds its own Server, so the queued answers and the recorded requests are not shared
 * between tests.
 */
class FavoriteRemoteDataSourceTest {

    /** Answers each request with the next (code, body) and keeps the requests it saw. */
    private class Server(vararg answers: Pair<Int, String>) : Interceptor {
        /**
         * requests and bodies are appended together, so their entries share an index.
         */
        val requests = mutableListOf<Request>()
        val bodies = mutableListOf<String>()
        /**
         * Answers are consumed in order. A call after the last answer makes removeFirst throw
         * NoSuchElementException inside that call.
         */
        private val queue = ArrayDeque(answers.toList())

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            requests += request
            // The body is copied into an okio Buffer and read as UTF-8. A request without a body
            // adds an empty string, which keeps bodies aligned with requests.
            bodies += request.body?.let { b -> Buffer().also { b.writeTo(it) }.readUtf8() }.orEmpty()
            val (code, body) = queue.removeFirst()
            // The interceptor returns without calling chain.proceed, so the request never leaves
            // the process.
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("answer")
                .body(body.toResponseBody("application/json".toMediaType()))
                .build()
        }
    }

    // Built the way the favourites Koin module builds the service.
    private fun dataSource(server: Server, networkId: Int = 7): FavoriteRemoteDataSource {
        // The base URL ends with a slash, so relative service paths resolve under /api/v3/.
        // Retrofit tries converter factories in the order they were added, so
        // ResponseBodyConverterFactory comes before Gson.
        val retrofit = Retrofit.Builder()
            .baseUrl("http://localhost/api/v3/")
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(OkHttpClient.Builder().addInterceptor(server).build())
            .build()
        // networkId goes straight to the data source. The asserted paths show it as the segment
        // after /networks/.
        return FavoriteRemoteDataSource(retrofit.create(FavoritesService::class.java), networkId)
    }

    @Test
    fun syncSendsTheLocalPlacesOfTheNetworkAndReadsTheServerCopy() = runBlocking {
        val server = Server(
            200 to """{"favorites":{"places":[],"lines":[],"schedules":[]},
                "subscriber":{"id":"sub-1","media":{"device":"phone","id":"m1","type":"APP"},"subscriptions":[]}}"""
        )
        val home = FavoritePlace().apply {
            favoriteId = "fav-home"
            label = "Home"
            order = 2
            picto = FavoritePlace.Picto.HOME
        }
        val request = FavoriteSyncRequest(
            favorites = FavoriteSyncRequest.Favorites(places = listOf(PlaceMapper.map(home))),
        )

        // The single queued 200 answer supplies the subscriber sub-1 read back below.
        val response = dataSource(server).syncFavorite(request)

        assertTrue(response.isSuccessful)
        assertEquals("sub-1", response.body()!!.subscriber.id)
        assertEquals("POST", server.requests.single().method)
        assertEquals("/api/v3/networks/7/favorites/sync", server.requests.single().url.encodedPath)
        val sent = server.bodies.single()
        // The sent body is checked by substrings, so field order and additional fields do not
        // matter.
        assertTrue(sent, sent.contains("\"id\":\"fav-home\""))
        assertTrue(sent, sent.contains("\"label\":\"Home\""))
        assertTrue(sent, sent.contains("\"picto\":\"HOME\""))
    }

    @Test
    fun deletingALineRefreshesTheLinesPastTheCacheAndKeepsTheDeleteAnswer() = runBlocking {
        // The 500 goes to the follow-up GET. The data source still returns the 204 from the
        // DELETE.
        val server = Server(204 to "", 500 to "{}")

        val response = dataSource(server).deleteFavoriteLine("line-fav-3")

        assertTrue(response.isSuccessful)
        assertEquals(204, response.code())
        assertEquals(listOf("DELETE", "GET"), server.requests.map { it.method })
        // The first request is the DELETE on the line's own path. The second is the GET on the
        // lines collection.
        assertEquals("/api/v3/networks/7/favorites/lines/line-fav-3", server.requests[0].url.encodedPath)
        assertEquals("/api/v3/networks/7/favorites/lines", server.requests[1].url.encodedPath)
        // Only the refreshing GET is checked for the no-cache header.
        assertEquals("no-cache", server.requests[1].header("Cache-Control"))
    }
}
