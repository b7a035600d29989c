/*
 * Builds a DefaultFavoriteRepository over an in-memory Room database and a Retrofit service aimed
 * at a port where nothing listens. The token and sync stubs answer from the loggedIn and
 * pendingChanges fields. The first test adds and removes favourite lines while logged out and
 * reads back their ids and orders from the local store. The second walks the inputs of
 * canUseRemoteFavorites: login state, pending sync changes and the constructor flag. Every
 * dispatcher is Unconfined, so the suspend calls run on runBlocking's thread. That is why the
 * database allows main-thread queries.
 */
package app.favorites.repository

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.core.result.CoroutinesDispatcherProvider
import app.token.CachedUser
import app.token.TokenDataSource
import app.token.TokenResponse
import app.transit3.TransportLine
import com.calberio.core.utilities.result.Result
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.remote.FavoritesService
import core.option.Option
import favorites.remote.FavoriteRemoteDataSource
import favorites.request.LineSyncItem
import favorites.sync.FavoriteSyncResponse
import favorites.sync.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.Store
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class DefaultFavoriteRepositoryTest {

    private lateinit var database: FavoritesDatabase
    /**
     * Read by the token stub's isLoggedIn on each call, so a test can change it between
     * repositories.
     */
    private var loggedIn = false
    /**
     * Returned by the sync stub's hasPendingChanges on each call.
     */
    private var pendingChanges = false

    private val tokens = object : TokenDataSource {
        // These properties throw, so any read of them by the repository fails the test with
        // UnsupportedOperationException.
        override val sessionFlow: Store<String, Option<CachedUser>> get() = throw UnsupportedOperationException()
        override val authStates: Store<Unit, TokenResponse> get() = throw UnsupportedOperationException()
        override suspend fun isLoggedIn() = loggedIn
        override suspend fun storeUserToken(userToken: CachedUser?) = Unit
        override suspend fun getTokenByCode(code: String, codeVerifier: String?): Result<Unit> = Result.Success(Unit)
    }

    private val sync = object : FavoritePreferencesStore {
        override fun hasPendingChanges() = pendingChanges
        // Any attempt to push preferences gets an error result rather than reaching a server.
        override suspend fun updateUserPreferences(userPreferences: UserPreferences): Result<FavoriteSyncResponse> =
            Result.Error(UnsupportedOperationException())
        override fun setEditMode(editFavorite: Boolean) = Unit
        override fun resetEditState() = Unit
        override suspend fun confirmEditFavorite(editFavorite: Boolean) = true
        override suspend fun clearPreferences() = Unit
    }

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A new in-memory database for each test, which is discarded when tearDown closes it.
        database = Room.inMemoryDatabaseBuilder(context, FavoritesDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun tearDown() = database.close()

    /**
     * Each repository shares this test's database; the parameter is the app-level flag given to
     * the constructor and defaults to on.
     */
    private fun repository(canUseRemoteFavorites: Boolean = true): DefaultFavoriteRepository {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Never reached while favourites stay local: nothing listens on this address.
        val service = Retrofit.Builder().baseUrl("http://127.0.0.1:1/").build().create(FavoritesService::class.java)
        return DefaultFavoriteRepository(
            localDataSource = database,
            remoteDataSource = FavoriteRemoteDataSource(service, 1),
            tokenRepository = tokens,
            prefs = context.getSharedPreferences("favorites_test", Context.MODE_PRIVATE),
            favoriteSync = sync,
            canUseRemoteFavorites = canUseRemoteFavorites,
            dispatchers = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined),
            managerProvider = { throw UnsupportedOperationException("no 502 expected") }
        )
    }

    /**
     * A sync item whose TransportLine has only its id set, which is enough for these add and
     * remove calls.
     */
    private fun line(id: String) = LineSyncItem<TransportLine>().apply {
        item = TransportLine().apply { setId(id) }
    }

    @Test
    fun loggedOutFavouriteLinesAreKeptOnTheDeviceNewestFirst() = runBlocking {
        val repository = repository()

        assertTrue(repository.addFavoriteLine(line("L1")) is Result.Success)
        assertTrue(repository.addFavoriteLine(line("L2")) is Result.Success)
        // The line added last is listed first: L2 before L1.
        assertEquals(listOf("L2", "L1"), repository.getLocalFavoriteLines().map { it.favoriteId })
        // Orders follow the listing, so the newest line holds 0 and the older one holds 1.
        assertEquals(listOf(0, 1), repository.getLocalFavoriteLines().map { it.order })

        // Removal is by favourite id, which here is the line's id.
        assertTrue(repository.removeFavoriteLine("L2") is Result.Success)
        assertEquals(listOf("L1"), repository.getLocalFavoriteLines().map { it.favoriteId })
    }

    @Test
    fun remoteFavouritesNeedALoggedInUserWithSyncOnAndTheAppFlag() = runBlocking {
        loggedIn = false
        pendingChanges = true
        // Logged out: the answer is false even with pending changes.
        assertFalse(repository().canUseRemoteFavorites(true))

        loggedIn = true
        pendingChanges = false
        // Logged in but nothing pending: the answer is still false.
        assertFalse(repository().canUseRemoteFavorites(true))

        pendingChanges = true
        // Logged in with pending changes gives true, but only while the constructor flag is also
        // on, as the next line shows.
        assertTrue(repository().canUseRemoteFavorites(true))
        assertFalse(repository(canUseRemoteFavorites = false).canUseRemoteFavorites(true))
    }
}
