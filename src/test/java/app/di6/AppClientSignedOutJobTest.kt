/*
 * Exercises the app's OkHttpClient and services while signed out, against a StubServer whose
 * address is saved before the application's Koin is read. client() copies the app's client and
 * adds a network interceptor that records each request actually sent. The tests expect a public
 * core call to succeed without a token, a user-token call to fail before sending, a 401 to get no
 * retry, and the app token grant to return an error.
 */
package app.di6

import app.config3.MainApplication
import app.config3.NetworkConfig
import app.token.TokenDataSource
import auth.AuthType
import com.calberio.repository.core.api.InstantCoreServiceV3
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import java.io.IOException

/**
 * The app's own HTTP client as the start binds it (app.bootstrap.NetworkModule on the token store of
 * app.di6.modules), signed out, against the local stub server (which signs no one in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AppClientSignedOutJobTest {

    private lateinit var server: StubServer
    /**
     * Filled by the interceptor added in client(). A network interceptor only sees requests that
     * go out on a connection, so a call stopped inside the client leaves this list empty.
     */
    private val sent = mutableListOf<Request>()

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        // Port 0 lets the stub take any free port, and baseUrl reports the address it got.
        server = StubServer.start(0)
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The app's client, with a look at each request that leaves it. */
    private fun client(): OkHttpClient = KoinJavaComponent.getKoin().get<OkHttpClient>().newBuilder()
        .addNetworkInterceptor { chain -> sent += chain.request(); chain.proceed(chain.request()) }
        .build()

    @Test
    fun signedOutAPublicCallOfTheCoreServiceGoesThroughWithoutAToken() = runBlocking {
        assertFalse(KoinJavaComponent.getKoin().get<TokenDataSource>().isLoggedIn())
        val service = KoinJavaComponent.getKoin().get<InstantCoreServiceV3>()

        val answer = service.fetchLastUpdate(1)

        assertTrue(answer.toString(), answer.isSuccessful)
        assertTrue(answer.body()!!.lastUpdate != null)
    }

    @Test
    fun signedOutAUserOnlyCallIsNotSentAndARefusedCallIsNotRetriedWithAToken() {
        val client = client()
        val refused = server.baseUrl() + "networks/1/authentication/authorize"

        // The AuthType tag marks the request as needing a user token. Signed out, the client
        // throws an IOException mentioning "User token" and sends nothing.
        val userOnly = Request.Builder().url(refused).tag(AuthType::class.java, AuthType.USER_TOKEN_ONLY).build()
        val error = runCatching { client.newCall(userOnly).execute() }.exceptionOrNull()
        assertTrue(error.toString(), error is IOException && error.message!!.contains("User token"))
        assertTrue("nothing left the client", sent.isEmpty())

        client.newCall(Request.Builder().url(refused).build()).execute().use { answer ->
            assertEquals(401, answer.code)
            // A null priorResponse means OkHttp made no second attempt after the 401. The one
            // recorded request carries no Authorization header.
            assertNull(answer.priorResponse)
        }
        assertEquals(1, sent.size)
        assertNull(sent.single().header("Authorization"))
    }

    @Test
    fun theAppTokenGrantReadsItsClientSecretFromTheNativeLibraryAndIsRefused() = runBlocking {
        // The secret comes from the native "secrets" library (its stand-in answers an empty key); the stub signs no one in.
        val answer = KoinJavaComponent.getKoin().get<keycloak.KeycloakRemoteDataSource>().appToken()

        // The grant yields Result.Error because the stub server signs no one in.
        assertTrue(answer.toString(), answer is com.calberio.core.utilities.result.Result.Error)
    }
}
