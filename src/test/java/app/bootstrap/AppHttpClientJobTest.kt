/*
 * Resolves the app's public OkHttpClient from Koin, with the custom-address preference pointing at
 * the stub server and the network id set to 5. A network interceptor records the request as it
 * goes out, after the app's own interceptors have run. The test checks its headers, its key query
 * parameter and its gateway key. The second test calls resolveEnvironment directly for each known
 * server address.
 */
package app.bootstrap

import app.config3.MainApplication
import app.config3.NetworkConfig
import app.environment.ServerAddressRes
import app.preferences.AppPreferences
import com.calberio.core.util.resolveEnvironment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer

/**
 * The app-wide HTTP client that the start loads (app.bootstrap.NetworkModule): a call to the back end
 * (the local stub server) carries the app's headers, the network key and the gateway key of the
 * server's environment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AppHttpClientJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // These preferences are written before Koin is first used, and the client is built from
        // them.
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).putInt("KEY_NETWORK", 5).commit()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aCallCarriesTheAppsHeadersAndTheProdGatewayKey() {
        var sent: Request? = null
        // newBuilder keeps the public client's setup and adds one network interceptor. A network
        // interceptor sees the request as it is sent, with every header added by the interceptors
        // before it.
        val client = KoinJavaComponent.getKoin().get<OkHttpClient>(named("public")).newBuilder()
            .addNetworkInterceptor { chain -> sent = chain.request(); chain.proceed(chain.request()) }
            .build()

        // The response is closed so that its body and connection are released.
        client.newCall(Request.Builder().url(server.baseUrl() + "ping").build()).execute().close()

        val request = sent!!
        // The User-Agent ends in 5_local, which carries the network id set in setUp.
        assertTrue(request.header("User-Agent")!!.matches(Regex("Android-\\d+-\\(.*\\)-5_local")))
        assertEquals("android", request.header("X-Consumer-ID"))
        assertEquals("5", request.url.queryParameter("key"))
        // A custom address counts as prod, which takes the fourth key.
        assertEquals(RuntimeEnvironment.getApplication().getString(resources.R.string.secrets_integration_public_key), request.header("x-api-key"))
    }

    @Test
    fun theGatewayKeyFollowsTheServerEnvironmentInTheOrderDevQaPreprodProd() {
        val app = RuntimeEnvironment.getApplication()
        // Only the dev, QA and preprod addresses are checked here; the prod case, a custom
        // address, is the one covered by the first test.
        val keys = listOf(
            ServerAddressRes.devServerAddress to "dev key",
            ServerAddressRes.qaServerAddress to "qa key",
            ServerAddressRes.preprodServerAddress to "preprod key",
        )
        for ((address, key) in keys) {
            // Each pass replaces the stored address, so resolveEnvironment sees a single address
            // at a time and must return that environment's key from the four it is given in order.
            AppPreferences.preferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", app.getString(address)).commit()
            assertEquals(key, resolveEnvironment(app, "dev key", "qa key", "preprod key", "prod key", emptyMap()))
        }
    }
}
