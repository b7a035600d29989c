package app.userinfo.consent

import android.graphics.Bitmap
import app.config3.MainApplication
import app.configuration.ConfigurationRepository
import app.token.CachedUser
import app.token.TokenDataSource
import com.calberio.core.utilities.result.Result
import com.calberio.repository.authentication.api.ConfigurationService
import core.option.Option
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import okhttp3.OkHttpClient
import network.json.BaseUrls
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import userinfo.managers.IdfmLocalUserManager
import java.lang.reflect.Proxy

/**
 * The signed-in user's repository as the application's start list builds it (userInfoModule), on a
 * session source that holds [session]: the token store, the sign-in configuration and the HTTP
 * clients are bound by modules that are not loaded at start yet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class UserRepositoryJobTest {

    /** Crash reporting's log tree needs the Firebase app, which the test process does not start. */
    @Before
    fun noCrashReporting() {
        timber.log.Timber.uprootAll()
    }

    @After
    fun stopTheApplicationsKoin() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun repository(session: CachedUser?): UserConsentRepository {
        val sessions = StoreBuilder.from<String, Option<CachedUser>, Option<CachedUser>>(
            fetcher = Fetcher.of { error("no session server") },
            sourceOfTruth = SourceOfTruth.of(
                reader = { flowOf(if (session == null) Option.None else Option.Some(session)) },
                writer = { _: String, _: Option<CachedUser> -> },
            ),
        ).build()
        val tokens = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TokenDataSource::class.java)) { _, method, _ ->
            when (method.name) {
                "getSessionFlow" -> sessions
                "isLoggedIn" -> session != null
                else -> throw UnsupportedOperationException(method.name)
            }
        } as TokenDataSource
        // The sign-in configuration is read only on sign-out; no call reaches it here.
        val configuration = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConfigurationService::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as ConfigurationService
        loadKoinModules(module {
            single { tokens }
            single { ConfigurationRepository(get(), configuration) }
            // The HTTP clients of the start module and of the ticketing (SIS) services; these cases call no server.
            single { OkHttpClient() }
            single(named("SIS_CLIENT")) { OkHttpClient() }
            single(named("SIS_ENV_URL")) { "http://localhost:8089/" }
            single { BaseUrls.KasBaseUrl("http://localhost:8089/") }
        })
        return KoinJavaComponent.getKoin().get()
    }

    @Test
    fun signedOutThereIsNoUserAndNoPreferenceIsSent() = runBlocking {
        val repository = repository(session = null)

        assertNull(withTimeout(5_000) { repository.userFlow.first() })
        val sent = repository.updateEmailPreferences(infoTrafficEmail = true, elevatorEmail = false)
        assertTrue(sent.toString(), sent is Result.Error)
    }

    @Test
    fun threeCountedPhotoChangesAYearThenNoMore() = runBlocking {
        val users = KoinJavaComponent.getKoin().get<IdfmLocalUserManager>()
        val photo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)

        users.updatePhoto("ada@example.org", photo, shouldUpdate = false)
        repeat(2) { users.updatePhoto("ada@example.org", photo, shouldUpdate = true) }
        assertTrue("two counted changes leave one more", users.retrievePhoto("ada@example.org").second)

        users.updatePhoto("ada@example.org", photo, shouldUpdate = true)
        assertFalse("the third counted change uses up the year", users.retrievePhoto("ada@example.org").second)
        assertTrue("another user's count is apart", users.retrievePhoto("other@example.org").second)
    }
}
