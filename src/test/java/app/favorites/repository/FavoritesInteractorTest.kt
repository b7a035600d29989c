/*
 * Wires a logged-out DefaultFavoriteRepository over an in-memory Room database and drives
 * FavoritesInteractor.addAddress. Each test then reads the saved places back from the local store.
 * An address becomes a place favourite keyed by its type and coordinates. Its label comes from the
 * given name or, when that is null, from the street number and street. A second save at the same
 * coordinates is refused with code 409, and one row remains. The last test empties the store
 * through DefaultDeleteFavoritesUseCase on the same database. Unconfined dispatchers keep every
 * suspend call on runBlocking's thread.
 */
package app.favorites.repository

import android.content.Context
import android.location.Address
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.core.result.CoroutinesDispatcherProvider
import app.token.CachedUser
import app.token.TokenDataSource
import app.token.TokenResponse
import com.calberio.core.utilities.result.Result
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.remote.FavoritesService
import core.option.Option
import favorites.remote.FavoriteRemoteDataSource
import favorites.sync.FavoriteSyncResponse
import favorites.sync.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.Store
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FavoritesInteractorTest {

    private lateinit var database: FavoritesDatabase
    /**
     * Rebuilt in setUp over each test's new database, so no favourite carries over between tests.
     */
    private lateinit var repository: DefaultFavoriteRepository

    private val loggedOut = object : TokenDataSource {
        override val sessionFlow: Store<String, Option<CachedUser>> get() = throw UnsupportedOperationException()
        override val authStates: Store<Unit, TokenResponse> get() = throw UnsupportedOperationException()
        // Always logged out, whatever the test does.
        override suspend fun isLoggedIn() = false
        override suspend fun storeUserToken(userToken: CachedUser?) = Unit
        override suspend fun getTokenByCode(code: String, codeVerifier: String?): Result<Unit> = Result.Success(Unit)
    }

    private val noSync = object : FavoritePreferencesStore {
        // Never reports pending changes, so nothing asks this stub to sync.
        override fun hasPendingChanges() = false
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
        database = Room.inMemoryDatabaseBuilder(context, FavoritesDatabase::class.java)
            .allowMainThreadQueries().build()
        // Logged out: favourites stay on the device, so the server is never called.
        val service = Retrofit.Builder().baseUrl("http://127.0.0.1:1/").build().create(FavoritesService::class.java)
        repository = DefaultFavoriteRepository(
            localDataSource = database,
            remoteDataSource = FavoriteRemoteDataSource(service, 1),
            tokenRepository = loggedOut,
            prefs = context.getSharedPreferences("favorites_interactor_test", Context.MODE_PRIVATE),
            favoriteSync = noSync,
            canUseRemoteFavorites = true,
            dispatchers = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined),
            managerProvider = { throw UnsupportedOperationException() }
        )
    }

    @After
    fun tearDown() = database.close()

    /**
     * A fixed Paris address: its coordinates 48.85 and 2.35 form the favourite's key, and "1" plus
     * "rue de Rivoli" form its name.
     */
    private fun address() = Address(Locale.FRANCE).apply {
        latitude = 48.85
        longitude = 2.35
        locality = "Paris"
        postalCode = "75001"
        subThoroughfare = "1"
        thoroughfare = "rue de Rivoli"
    }

    @Test
    fun anAddressIsSavedAsAStarredFavouritePlaceOnce() = runBlocking {
        val interactor = FavoritesInteractor(repository)

        assertTrue(interactor.addAddress(address(), defaultName = null, name = "Office") is Result.Success)
        val saved = repository.getLocalFavoritePlaces().single()
        // The key is "ADDRESS|" followed by latitude and longitude joined by a comma.
        assertEquals("ADDRESS|48.85,2.35", saved.favoriteId)
        // The name argument is used as the label.
        assertEquals("Office", saved.label)
        // The stored address name joins subThoroughfare and thoroughfare with a space: "1" and
        // "rue de Rivoli" give "1 rue de Rivoli".
        assertEquals("1 rue de Rivoli", saved.data?.address?.name)
        assertEquals("Paris", saved.data?.address?.city)

        // The same coordinates make the same key: a second save is refused as a duplicate.
        val again = interactor.addAddress(address(), defaultName = null, name = "Office again")
        // The refusal is an error result carrying code 409, not an exception.
        assertEquals(409, (again as Result.Error).code)
        assertEquals(1, repository.getLocalFavoritePlaces().size)
    }

    @Test
    fun anAddressWithoutAStreetNumberIsNamedAfterItsStreet() = runBlocking {
        val address = address().apply { subThoroughfare = null }

        assertTrue(FavoritesInteractor(repository).addAddress(address, defaultName = null, name = null) is Result.Success)
        val saved = repository.getLocalFavoritePlaces().single()
        // With name and defaultName both null, the label falls back to the address name, which
        // without a number is the street alone.
        assertEquals("rue de Rivoli", saved.label)
        assertEquals("rue de Rivoli", saved.data?.address?.name)
    }

    @Test
    fun deletingAllFavouritesEmptiesTheDevice() = runBlocking {
        FavoritesInteractor(repository).addAddress(address(), defaultName = null, name = null)
        assertEquals(1, repository.getLocalFavoritePlaces().size)

        // The use case clears the database directly, yet the repository's next read sees the empty
        // store.
        DefaultDeleteFavoritesUseCase(database).invoke()

        assertTrue(repository.getLocalFavoritePlaces().isEmpty())
    }
}
