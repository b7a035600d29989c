/*
 * Checks that logout through the AuthenticationRepository bound in the app's Koin graph ends the
 * session and sends the app's disconnection broadcast. The test points the app at a stub server on
 * a free port and selects network 1 with an empty brand map. It then writes a session straight
 * into TokenDataSource and registers a local receiver before calling logout. Afterwards it checks
 * the token store, the repository's user flow and the broadcasts received. tearDown stops the
 * server, Koin and Timber's trees.
 */
package com.`is`.android.stif.authentication.dal.repositories

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.token.CachedUser
import app.token.TokenDataSource
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer

/**
 * The signed-in user's repository as the application binds it at start (stifAuthenticationModule),
 * over the session's token store and the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AuthenticationRepositoryJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun logoutDropsTheSessionAndTellsTheApp() = runBlocking {
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
        val tokens = koin.get<TokenDataSource>()
        // Sign-in is not served (the stub refuses it): the session is stored as a sign-in would store it.
        tokens.storeUserToken(CachedUser("access", "refresh", System.currentTimeMillis() / 1000 + 3600, "openid", "Bearer"))
        assertTrue(tokens.isLoggedIn())
        val told = mutableListOf<String>()
        // The receiver is registered before logout so the broadcast it sends is caught, and each
        // action received is appended to told.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                told += intent.action!!
            }
        }, IntentFilter("INTENT_USER_DISCONNECTED"))

        val repository = koin.get<AuthenticationRepository>()
        // The timeout bounds the network exchange, so a stalled server fails the test instead of
        // hanging it.
        withTimeout(20_000) { repository.logout() }

        assertFalse(tokens.isLoggedIn())
        assertNull(repository.currentUserFlow.first())
        // LocalBroadcastManager hands broadcasts to receivers through the main looper, so the
        // looper is run before the list is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("INTENT_USER_DISCONNECTED"), told)
    }
}
