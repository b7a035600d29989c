package app.token

import android.content.Context
import app.config3.MainApplication
import com.calberio.repository.core.api.OauthService
import app.di6.createTokenDatabase
import core.option.getOrNull
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer

/**
 * The token store (the legacy one that AuthModule picks while TOKEN_REPOSITORY_V2 is off) on its
 * Room database: the session read, the move of the old preference tokens, sign-out, and a refused
 * refresh.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TokenStoreTest {

    private lateinit var server: StubServer
    private lateinit var repository: LegacyTokenRepository
    private val app get() = RuntimeEnvironment.getApplication()
    private val preferences get() = app.getSharedPreferences("token-test", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        val oauthService = Retrofit.Builder().baseUrl(server.baseUrl())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build().create(OauthService::class.java)
        repository = LegacyTokenRepository(
            basicAuthHeader = "Basic none",
            oauthRemoteDataSource = LegacyTokenRemoteDataSource(oauthService, preferences),
            tokenLocalDataSource = TokenLocalDataSource(createTokenDatabase(app, null)),
            preferences = preferences,
        )
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun oldPreferenceTokensMoveIntoTheStoreAndSignOutClearsThem() = runBlocking {
        assertFalse(repository.isLoggedIn())

        preferences.edit().putString("ACCESS_TOKEN", "a").putString("REFRESH_TOKEN", "r").commit()
        assertTrue(repository.isLoggedIn())
        assertNull(preferences.getString("ACCESS_TOKEN", null))
        assertNull(preferences.getString("REFRESH_TOKEN", null))

        repository.storeUserToken(null)
        assertFalse(repository.isLoggedIn())
    }

    @Test
    fun aRefusedRefreshKeepsTheStoredUserToken() = runBlocking {
        val user = CachedUser("a", "r", 100L, "local", "bearer")
        repository.storeUserToken(user)

        // The stub server serves no OAuth token: the refresh fails and yields none, which the
        // store's writer skips, so the store still reads the stored user back.
        assertEquals(user, repository.sessionFlow.fresh("r").getOrNull())
    }
}
