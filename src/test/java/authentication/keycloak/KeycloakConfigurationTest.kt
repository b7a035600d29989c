/*
 * Builds the authentication cache manager over a configuration repository. That repository reads
 * from a stub server through Retrofit with the app's Gson, for a fixed network id, and stores into
 * a dedicated preferences file that is wiped before each test. The tests check the authorization
 * URL and redirect for network 1, and the account pages for network 2. They also check that
 * settings loaded once still come back after the server stops, and that network 9 gives a 404 from
 * both use cases.
 */
package authentication.keycloak

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.configuration.AuthCacheManagerImpl
import app.configuration.ConfigurationRepository
import com.calberio.core.utilities.result.Result
import com.calberio.repository.authentication.api.ConfigurationService
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import server.fixedNetwork

/**
 * The Keycloak login's configuration and the account pages, read from the sign-in server (the local
 * stub server) for the current network.
 */
@RunWith(RobolectricTestRunner::class)
class KeycloakConfigurationTest {

    private lateinit var server: StubServer
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The file is private to this test and cleared in setUp, so one test's stored configuration
     * cannot feed another.
     */
    private val preferences = context.getSharedPreferences("keycloak-test", Context.MODE_PRIVATE)

    private fun networkManager(id: Int) = fixedNetwork(id)

    /**
     * Each call builds a new manager, so anything carried from one call to the next comes only
     * through preferences. baseUrl defaults to the running server, and the offline test passes the
     * stopped server's address instead.
     */
    private fun cacheManager(networkId: Int, baseUrl: String = server.baseUrl()) = AuthCacheManagerImpl(
        configurationRepository = ConfigurationRepository(
            networkManager = networkManager(networkId),
            configurationService = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
                .build()
                .create(ConfigurationService::class.java),
        ),
        preferences = preferences,
    )

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // commit() clears synchronously, before the test's first read.
        preferences.edit().clear().commit()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun loginOpensTheNetworksAuthorizationPageWithItsChallenge() = runBlocking {
        val config = (GetConfigurationUseCase(cacheManager(1), context).getConfiguration() as Result.Success).data

        // The message shows the actual URL if it does not start with network 1's authorize path on
        // the stub server.
        assertTrue(config.authorizationUrl, config.authorizationUrl.startsWith(server.baseUrl() + "networks/1/authentication/authorize?"))
        assertTrue(config.authorizationUrl.endsWith("code_challenge=" + config.codeChallenge))
        // The placeholder text must be gone once the challenge has replaced it.
        assertFalse(config.authorizationUrl.contains("{codeChallenge}"))
        assertEquals(server.baseUrl() + "networks/1/authentication/redirect", config.redirectUrl)
    }

    @Test
    fun accountPagesAreThoseOfTheNetwork() = runBlocking {
        val settings = (GetSettingsUseCase(cacheManager(2), context)() as Result.Success).data

        assertEquals(server.baseUrl() + "networks/2/account", settings.accountUrl)
        assertEquals(server.baseUrl() + "networks/2/account/password", settings.passwordUrl)
    }

    @Test
    fun accountPagesReadBeforeServeWhileTheServerIsDown() = runBlocking {
        // The port is taken while the server runs, since the address is rebuilt by hand after
        // stop.
        val port = server.port()
        // This first load fills the preferences; its result is not checked.
        GetSettingsUseCase(cacheManager(1), context)()
        server.stop()

        // This manager shares only the preferences with the first one, and nothing listens on this
        // port any more. The Success expected below can therefore only come from the stored
        // settings.
        val settings = GetSettingsUseCase(cacheManager(1, "http://127.0.0.1:$port/"), context)()

        assertEquals("http://127.0.0.1:$port/networks/1/account", (settings as Result.Success).data.accountUrl)
    }

    @Test
    fun anUnknownNetworkGivesTheServersError() = runBlocking {
        val configuration = GetConfigurationUseCase(cacheManager(9), context).getConfiguration()
        val settings = GetSettingsUseCase(cacheManager(9), context)()

        // The Error carries the server's HTTP status code.
        assertEquals(404, (configuration as Result.Error).code)
        assertEquals(404, (settings as Result.Error).code)
    }
}
