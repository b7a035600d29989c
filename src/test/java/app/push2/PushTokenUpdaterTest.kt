/*
 * Checks PushTokenUpdater sending a push token through FcmTokenRepository to the stub server's
 * "v1/" API, and storing it under PREF_PUSH_TOKEN in a test preferences file once the server
 * accepts it. Each test builds an updater for one network id and a Topics client whose sync
 * returns a fixed token. A refreshed token given to updateToken is sent in its place. With neither
 * token nothing is sent, and network 9 is refused.
 */
package app.push2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.core.result.CoroutinesDispatcherProvider
import app.push3.TopicClient
import app.token.TokenDataSource
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.api.InstantCoreServiceV1
import fcm.FcmTokenRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import server.fixedNetwork

/** The device's push token sent to the back end (the local stub server) and kept once accepted. */
@RunWith(RobolectricTestRunner::class)
class PushTokenUpdaterTest {

    private lateinit var server: StubServer
    /**
     * Read when the instance is built; Robolectric has the application ready by then.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Cleared in setUp, so one test's stored token is never seen by the next.
     */
    private val prefs = context.getSharedPreferences("push-test", Context.MODE_PRIVATE)

    /** The messaging client, holding [current] as its token. */
    private class Topics(private val current: String?) : TopicClient {
        // updateToken falls back on this value when it gets no refreshed token.
        override suspend fun sync(): String? = current
        override fun subscribe(topic: String) = Unit
        override fun unsubscribe(topic: String) = Unit
    }

    /**
     * Builds the Retrofit service against the running server's address, so it must be called after
     * setUp has started the server.
     */
    private fun updater(networkId: Int, topics: TopicClient): PushTokenUpdater {
        val network = fixedNetwork(networkId)
        val service = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "v1/")
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
            .create(InstantCoreServiceV1::class.java)
        // The updater keeps the session source for later; sending a token never reads it.
        val tokens = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TokenDataSource::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as TokenDataSource
        // Unconfined runs the updater's dispatched work on the calling thread until it suspends,
        // so the preferences can be read right after updateToken returns.
        val dispatchers = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)
        return PushTokenUpdater(tokens, FcmTokenRepository(service, network), dispatchers, topics, prefs)
    }

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // commit writes synchronously, so the file is empty before any test step runs.
        prefs.edit().clear().commit()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aRefreshedTokenIsSentAndKept() = runBlocking {
        val result = updater(1, Topics("client-token")).updateToken(context, "refreshed-token")

        assertTrue(result.toString(), result is Result.Success)
        // The token is kept only after the server accepted it.
        assertEquals("refreshed-token", prefs.getString(PREF_PUSH_TOKEN, null))
    }

    @Test
    fun withoutARefreshTheClientsTokenIsSent() = runBlocking {
        updater(1, Topics("client-token")).updateToken(context, null)

        assertEquals("client-token", prefs.getString(PREF_PUSH_TOKEN, null))
    }

    @Test
    fun noTokenAnywhereSendsNothing() = runBlocking {
        // With no refreshed token and sync returning null, updateToken returns null rather than an
        // error, and nothing is stored.
        assertNull(updater(1, Topics(null)).updateToken(context, null))
        assertNull(prefs.getString(PREF_PUSH_TOKEN, null))
    }

    @Test
    fun aRefusedTokenIsNotKept() = runBlocking {
        // The server refuses network 9, so the call ends in Result.Error and the refreshed token
        // is not stored.
        val result = updater(9, Topics(null)).updateToken(context, "refreshed-token")

        assertTrue(result is Result.Error)
        assertNull(prefs.getString(PREF_PUSH_TOKEN, null))
    }
}
