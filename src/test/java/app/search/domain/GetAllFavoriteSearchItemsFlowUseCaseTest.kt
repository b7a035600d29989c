/*
 * Checks that GetAllFavoriteSearchItemsFlowUseCase lists the favourite places stored in an
 * in-memory Room database and leaves out favourite lines. The repository helper builds
 * DefaultFavoriteRepository over that database. Its token source reports no login, and its
 * preferences store has no pending changes. Work runs on Unconfined dispatchers, and the remote
 * source points at port 1 on localhost. The test inserts two places through the DAO and adds one
 * line through the repository. It then takes the first non-empty emission of the use case's flow.
 */
package app.search.domain

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.repository.DefaultFavoriteRepository
import app.favorites.repository.FavoritePreferencesStore
import app.token.CachedUser
import app.token.TokenDataSource
import app.token.TokenResponse
import app.transit3.TransportLine
import com.calberio.core.utilities.result.Result
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.remote.FavoritesService
import core.option.Option
import favorites.remote.FavoriteRemoteDataSource
import favorites.request.LineSyncItem
import favorites.sync.FavoriteSyncResponse
import favorites.sync.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.Store
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class GetAllFavoriteSearchItemsFlowUseCaseTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit creates a new test instance per test method, so each test gets its own empty database;
     * main-thread queries are allowed because the DAO inserts run on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, FavoritesDatabase::class.java)
        .allowMainThreadQueries().build()

    /**
     * Closes the per-test database so its connection does not outlive the test.
     */
    @After
    fun tearDown() = database.close()

    // A signed-out user: favourites stay on the device and the server is never asked.
    private fun repository() = DefaultFavoriteRepository(
        localDataSource = database,
        remoteDataSource = FavoriteRemoteDataSource(
            Retrofit.Builder().baseUrl("http://localhost:1/").build().create(FavoritesService::class.java), 1),
        tokenRepository = object : TokenDataSource {
            // Both Store getters throw, so any code path that reads the session or auth stores
            // fails the test immediately.
            override val sessionFlow: Store<String, Option<CachedUser>> get() = throw UnsupportedOperationException()
            override val authStates: Store<Unit, TokenResponse> get() = throw UnsupportedOperationException()
            override suspend fun isLoggedIn() = false
            override suspend fun storeUserToken(userToken: CachedUser?) = Unit
            override suspend fun getTokenByCode(code: String, codeVerifier: String?): Result<Unit> = Result.Success(Unit)
        },
        prefs = context.getSharedPreferences("favorite_search_test", Context.MODE_PRIVATE),
        favoriteSync = object : FavoritePreferencesStore {
            override fun hasPendingChanges() = false
            // Returns an Error result rather than throwing, so a sync attempt would surface as a
            // failed result.
            override suspend fun updateUserPreferences(userPreferences: UserPreferences): Result<FavoriteSyncResponse> =
                Result.Error(UnsupportedOperationException())
            override fun setEditMode(editFavorite: Boolean) = Unit
            override fun resetEditState() = Unit
            override suspend fun confirmEditFavorite(editFavorite: Boolean) = true
            override suspend fun clearPreferences() = Unit
        },
        canUseRemoteFavorites = true,
        dispatchers = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined),
        managerProvider = { throw UnsupportedOperationException() }
    )

    /**
     * Builds the Room entity through its setters; order is set explicitly, 0 for home and 1 for
     * gym.
     */
    private fun place(id: String, label: String, order: Int) = FavoritePlace().apply {
        favoriteId = id
        this.label = label
        this.order = order
    }

    @Test
    fun theSearchListsTheSavedFavouritePlacesAndNotTheFavouriteLines() = runBlocking {
        val repository = repository()
        database.favoritePlaceDao().insert(place("home", "Home", 0))
        database.favoritePlaceDao().insert(place("gym", "Gym", 1))
        // A favourite line with id L1, added through the repository, which must not appear among
        // the search items.
        repository.addFavoriteLine(LineSyncItem<TransportLine>().apply { item = TransportLine().apply { setId("L1") } })

        val items = withTimeout(10_000) {
            // first with isNotEmpty skips any empty emission made before the inserted rows are
            // read; withTimeout bounds the wait at 10 seconds.
            GetAllFavoriteSearchItemsFlowUseCase(repository)().first { it.isNotEmpty() }
        }

        // Pairs of id and label in order: home (order 0) before gym (order 1).
        assertEquals(listOf("home" to "Home", "gym" to "Gym"), items.map { it.favoriteId to it.label })
    }
}
