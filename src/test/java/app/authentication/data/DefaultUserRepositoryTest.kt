/*
 * Builds the user repository by hand against a local stub server and in-memory Room databases. An
 * in-memory Session holds the token, and the tests read a profile saved straight into local
 * storage. resultsFlow yields that profile only while the Session holds a token. close clears both
 * the token and the stored profile.
 */
package app.authentication.data

import address.Address
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.configuration.AuthCacheManager
import app.core.result.CoroutinesDispatcherProvider
import app.lastupdate2.LastUpdateLocalDataSource
import app.lastupdate2.LastUpdateRemoteDataSource
import app.lastupdate2.LastUpdateRepository
import app.repository.contract.IdProvider
import app.token.CachedUser
import app.token.TokenDataSource
import app.token.TokenResponse
import app.user.model.AddressDto
import auth.config.AccountSettings
import auth.config.OAuthConfig
import com.calberio.core.utilities.result.Result
import com.calberio.repository.authentication.api.KasAccountService
import com.calberio.repository.authentication.api.UserCoreService
import com.calberio.repository.authentication.api.UserService
import com.calberio.repository.authentication.data.AuthenticationDatabase
import com.calberio.repository.authentication.data.model.UserEntity
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.data.transport.TransportDatabase
import core.option.Option
import core.option.optionOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import server.fixedNetwork
import velvaNix.DefaultVelvaNix

/** The signed-in user's profile: kept on the device, shown while a session is open, dropped on log-out. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DefaultUserRepositoryTest {

    /** The device's session tokens (sign-in itself is a stand-in here). */
    private class Session(token: CachedUser?) : TokenDataSource {
        /**
         * The token wrapped as an Option, with null becoming None. This shared flow is what both
         * the Store and the log-in checks read and write.
         */
        val token = MutableStateFlow(token.optionOf())

        /**
         * The Store's fetcher and source of truth all point at the token flow, so writes through
         * the Store and through storeUserToken are seen alike.
         */
        override val sessionFlow: Store<String, Option<CachedUser>> =
            StoreBuilder.from<String, Option<CachedUser>, Option<CachedUser>>(
                fetcher = Fetcher.of { _: String -> this.token.value },
                sourceOfTruth = SourceOfTruth.of(
                    reader = { _: String -> this.token },
                    writer = { _: String, value: Option<CachedUser> -> this.token.value = value },
                    delete = { _: String -> this.token.value = Option.None },
                    deleteAll = { this.token.value = Option.None },
                ),
            ).build()

        /**
         * Any call to the members that throw here fails the test at once.
         */
        override val authStates: Store<Unit, TokenResponse> get() = error("not used")
        override suspend fun isLoggedIn(): Boolean = token.value is Option.Some
        override suspend fun storeUserToken(userToken: CachedUser?) {
            token.value = userToken.optionOf()
        }

        override suspend fun getTokenByCode(code: String, codeVerifier: String?): Result<Unit> = error("not used")
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: StubServer
    private lateinit var userDatabase: AuthenticationDatabase
    private lateinit var transportDatabase: TransportDatabase

    private val storedUser = UserEntity(
        id = 7L, lastName = "Martin", firstName = "Claire", email = "claire.martin@example.org",
        phone = null, imageUrl = null, birthdate = "1990-04-02", registeredTransitPassesIds = listOf("P1"),
        address = Address("12 rue des Lilas", null, "75011", "Paris", "FR"),
    )
    /**
     * An access and refresh token pair with a zero expiry.
     */
    private val token = CachedUser("access", "refresh", 0L, "openid", "Bearer")

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // A new in-memory database per test, so no user carries over between tests.
        userDatabase = Room.inMemoryDatabaseBuilder(context, AuthenticationDatabase::class.java).build()
        transportDatabase = Room.inMemoryDatabaseBuilder(context, TransportDatabase::class.java).build()
    }

    @After
    fun tearDown() {
        userDatabase.close()
        transportDatabase.close()
        server.stop()
    }

    /**
     * Every service shares the stub server's v3 base path and the app's Gson settings.
     */
    private inline fun <reified T> service(): T = Retrofit.Builder()
        .baseUrl(server.baseUrl() + "v3/")
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
        .build()
        .create(T::class.java)

    private fun repository(session: Session): Pair<DefaultUserRepository, UserLocalDataSource> {
        // Network 1 is fixed for both the user and last-update data sources.
        val network = fixedNetwork(1)
        val local = UserLocalDataSource(userDatabase, DefaultVelvaNix(transportDatabase))
        // A named preferences file separate from the app's own.
        val preferences = context.getSharedPreferences("user-test", Context.MODE_PRIVATE)
        val repository = DefaultUserRepository(
            distantDataSource = UserRemoteDataSource(
                service<UserService>(), service<KasAccountService>(), service<UserCoreService>(),
                network, context.resources, context,
            ),
            localDataSource = local,
            preferences = preferences,
            store = session,
            cacheManager = object : AuthCacheManager {
                // Read only by the KAS log-out, which is off here.
                override suspend fun getOAuthConfig(): Result<OAuthConfig> = error("not used")
                override suspend fun getSettings(): Result<AccountSettings> = error("not used")
            },
            context = context,
            lastUpdateRepository = LastUpdateRepository(
                LastUpdateRemoteDataSource(service<InstantCoreServiceV3>(), network),
                LastUpdateLocalDataSource(preferences),
                CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Default, Dispatchers.IO),
                object : IdProvider {
                    // No id is available, so the last-update repository runs without one.
                    override suspend fun fetchId(): String? = null
                },
            ),
        )
        return repository to local
    }

    @Test
    fun theStoredProfileIsShownWhileTheSessionIsOpen() = runBlocking {
        // The profile is saved after the repository is built, and it is read from local storage,
        // not from the server.
        val (repository, local) = repository(Session(token))
        local.saveUser(storedUser)

        // first takes the current value, and the double bang fails the test if no profile is
        // shown.
        val user = repository.resultsFlow.first()!!

        assertEquals("Claire", user.firstName)
        // The stored address maps into AddressDto with the street, city and country in the fourth
        // to sixth places and the postal code last. The other fields stay null.
        assertEquals(AddressDto(null, null, null, "12 rue des Lilas", "Paris", "FR", null, "75011"), user.address)
        assertEquals(listOf("P1"), user.transitPasses.map { it.id })
    }

    @Test
    fun withoutASessionNoProfileIsShownEvenIfOneIsStored() = runBlocking {
        val (repository, local) = repository(Session(null))
        local.saveUser(storedUser)

        // The stored profile is hidden because the session holds no token.
        assertNull(repository.resultsFlow.first())
    }

    @Test
    fun logOutClearsTheTokenAndTheStoredProfileEvenWhenTheServerRefuses() = runBlocking {
        val session = Session(token)
        val (repository, local) = repository(session)
        local.saveUser(storedUser)

        // The log-out request to the stub server fails, yet local state is still cleared.
        repository.close()

        // The token is read straight from the session's flow after close.
        assertEquals(Option.None, session.token.value)
        assertNull(userDatabase.userDao().read().first())
    }
}
