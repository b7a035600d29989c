/*
 * Checks, against a StubServer, that the favourites store from the started app's Koin syncs once,
 * answers a second identical sync with NoSyncNeededException, and syncs again after the
 * account-swap use case runs. setUp points the app at the stub and selects network 1. It adds a
 * UserFlowSource that always emits a signed-in user, stores that user's token and writes an alert
 * subscriber id into the app's shared preferences. tearDown stops the server, Koin and Timber so
 * the next test's application can start its own Koin.
 */
package com.app.idfm.repository.favorites

import app.config3.MainApplication
import app.config3.NetworkConfig
import app.extra.TripPlanner
import app.favorites.repository.FavoritePreferencesStore
import app.userinfo.consent.UserFlowSource
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.auth.OnSwapAccountUseCase
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.`is`.android.favorites.repository.remote.api.exception.NoSyncNeededException
import favorites.sync.UserPreferences
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.signedInUser
import server.storeSignedInToken

/**
 * The signed-in user's favourites sync as the started app binds it (idfmRepositoryModule: the sync over the
 * server's last update), and the account swap of the sign-in screens' view model, against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class FavoriteSyncJobTest {

    private lateinit var server: StubServer
    /**
     * A getter, so each use asks the Koin running now rather than one kept from an earlier test.
     */
    private val koin get() = KoinJavaComponent.getKoin()

    @Before
    fun setUp() {
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
        // Ada is signed in, and this device registered for alerts earlier (its subscriber id is kept).
        loadKoinModules(module { factory<UserFlowSource> { UserFlowSource { flowOf(signedInUser()) } } })
        storeSignedInToken()
        koin.get<android.content.SharedPreferences>().edit().putString("alerting_subscriber_id_pref", "subscriber-ada").commit()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun `a sync already up to date with the server is skipped, until the account is swapped`() {
        val favorites = koin.get<FavoritePreferencesStore>()
        // The same preferences object is sent on every call, so the second sync brings nothing
        // new.
        val preferences = UserPreferences(TripPlanner())
        fun sync() = runBlocking { favorites.updateUserPreferences(preferences) }

        val first = sync()
        assertTrue("$first", first is Result.Success)
        val again = sync()
        // A skipped sync comes back as Result.Error carrying NoSyncNeededException, not as a
        // success.
        assertTrue("$again", again is Result.Error && again.exception is NoSyncNeededException)

        // After the swap, the same unchanged preferences sync again and succeed.
        runBlocking { koin.get<OnSwapAccountUseCase>().invoke() }
        val afterSwap = sync()
        assertTrue("$afterSwap", afterSwap is Result.Success)
    }
}
