/*
 * Wires the favourites feature into a Koin module. One Room database is built once and shared: its
 * DAOs feed the point-of-mobility and point-of-interest repositories, and the database itself goes
 * to the delete use case. A Retrofit service built on the shared OkHttp client and V3 base URL
 * talks to the server. The local repository and the sync store resolve their token repository,
 * preferences and dispatchers from the graph, so those types must be bound before these singletons
 * are first resolved. All entries but one are singletons; only the delete-favourites use case is a
 * factory, created anew on each request.
 */
package app.favorites.di

import androidx.room.Room
import com.calberio.model.core.data.network.AppNetworkManager
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.remote.FavoritesService
import com.`is`.android.favorites.repository.remote.api.adapter.FavoriteLineAdapterFactory
import com.`is`.android.favorites.repository.remote.api.adapter.FavoritePlaceAdapterFactory
import com.`is`.android.favorites.repository.remote.api.adapter.FavoriteScheduleAdapterFactory
import favorites.R
import app.favorites.repository.DefaultFavoriteRepository
import app.favorites.repository.DefaultFavoriteSync
import app.favorites.repository.DefaultFavoritesPointOfMobilityRepository
import app.favorites.repository.DefaultFavoritePointOfInterestRepository
import app.favorites.repository.DeleteFavoritePlaceDefaultUseCase
import app.favorites.repository.FavoritePreferencesStore
import app.favorites.repository.FavoriteRepository
import app.favorites.repository.FavoritesInteractor
import app.favorites.repository.DefaultDeleteFavoritesUseCase
import app.favorites.domain.DeleteFavoritePlaceUseCase
import app.favorites.domain.PointOfMobilityRepository
import app.favoriteusecases.DeleteFavoritesUseCase
import app.favoriteusecases.AddAddressFavoriteUseCase
import app.favorites.domain.PointOfInterestRepository
import app.favorite.FavoriteProvider
import favorites.remote.FavoriteRemoteDataSource
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.alerting.AlertingManager
import app.alerting.AlertingManagerApi
import app.config3.LocationHolder
import app.favorites.repository2.FavoriteNextDepartureRepository

val favoritesModule = module {

    // Kept as a single so every provider below that calls get<FavoritesDatabase>() shares one Room
    // instance rather than opening the file again.
    single { provideFavoritesDatabase() }

    // The favourites' next departures (the favourites widget's worker reads them); selderen's
    // favourites module, out of the build, binds it the same way.
    single { FavoriteNextDepartureRepository(locationHolder = LocationHolder.getInstance(), networkManager = get()) }

    single { provideRemoteFavoritesSource() }

    // One instance is registered under both types, so callers asking for FavoriteRepository or
    // DefaultFavoriteRepository get the same repository and share its state.
    single { provideLocalFavoritesRepository() } binds arrayOf(FavoriteRepository::class, DefaultFavoriteRepository::class)

    // As above, FavoritePreferencesStore and DefaultFavoriteSync resolve to one shared sync
    // object.
    single { provideFavoritesSyncRepository() } binds arrayOf(FavoritePreferencesStore::class, DefaultFavoriteSync::class)

    // Despite its name, the provider returns the point-of-mobility repository wrapping the DAO;
    // consumers resolve it through the PointOfMobilityRepository interface.
    single { provideFavoritesDao() }.bind<PointOfMobilityRepository>()

    /* Use Cases */
    single { provideFavoritesUseCase() }.bind<AddAddressFavoriteUseCase>()

    // Consumers reach this through DeleteFavoritePlaceUseCase.
    single { provideFavoriteDetailUseCase() }.bind<DeleteFavoritePlaceUseCase>()

    /* API Favorites services**/
    single { provideFavoritesService() }

    /** Mapper **/
    factory { provideFavoritesMapper() }

    /**Database **/
    single { provideFavoritesDatabaseHandle() }.bind<PointOfInterestRepository>()
}

/**
 * Room applies the listed migrations in sequence for each version step;
 * fallbackToDestructiveMigration makes Room drop and recreate the tables when no migration path
 * matches, so stored local favourites are lost in that case.
 */
internal fun Scope.provideFavoritesDatabase(): FavoritesDatabase {
    return Room.databaseBuilder(
        androidContext(),
        FavoritesDatabase::class.java,
        "favorites_local.db"
    )
        .addMigrations(
            FavoritesDatabase.FIRST_MIGRATION,
            FavoritesDatabase.SECOND_MIGRATION,
            FavoritesDatabase.THIRD_MIGRATION,
            FavoritesDatabase.FOURTH_MIGRATION,
            FavoritesDatabase.FIFTH_MIGRATION,
            FavoritesDatabase.SIXTH_MIGRATION,
            FavoritesDatabase.SEVENTH_MIGRATION,
            FavoritesDatabase.EIGHTH_MIGRATION,
            FavoritesDatabase.NINTH_MIGRATION
        ).fallbackToDestructiveMigration().build()
}

/**
 * The network manager's id is read once, when this singleton is created, and passed in as a value.
 */
internal fun Scope.provideRemoteFavoritesSource(): FavoriteRemoteDataSource {
    return FavoriteRemoteDataSource(
        get(), get<AppNetworkManager>().id
    )
}

/**
 * canUseRemoteFavorites comes from a boolean resource, so the remote path can be switched per
 * build without code changes; managerProvider is a lambda, so FavoriteProvider is resolved only
 * when the repository invokes it, not while this one is being built.
 */
internal fun Scope.provideLocalFavoritesRepository(): FavoriteRepository {
    return DefaultFavoriteRepository(
        localDataSource = get(),
        remoteDataSource = get(),
        tokenRepository = get(),
        prefs = get(),
        favoriteSync = get(),
        canUseRemoteFavorites = androidApplication().resources.getBoolean(
            R.bool.favorites_can_use_remote_favorites
        ),
        dispatchers = get(),
        managerProvider = { get<FavoriteProvider>() }
    )
}

/**
 * Precondition: the AlertingManagerApi binding must be an AlertingManager, otherwise the cast
 * throws ClassCastException when this singleton is first resolved.
 */
internal fun Scope.provideFavoritesSyncRepository(): FavoritePreferencesStore {
    return DefaultFavoriteSync(
        localDatabase = get(),
        remoteDataSource = get(),
        tokenRepository = get(),
        alertingManager = get<AlertingManagerApi>() as AlertingManager,
        prefs = get(),
        lastUpdateRepository = get()
    )
}

internal fun Scope.provideFavoritesDao(): DefaultFavoritesPointOfMobilityRepository {
    val database = get<FavoritesDatabase>()
    return DefaultFavoritesPointOfMobilityRepository(database.pointOfMobilityDao())
}

/** UseCases **/
internal fun Scope.provideFavoritesUseCase(): FavoritesInteractor {
    return FavoritesInteractor(get())
}

internal fun Scope.provideFavoriteDetailUseCase(): DeleteFavoritePlaceDefaultUseCase {
    return DeleteFavoritePlaceDefaultUseCase(get())
}

/** API Favorites services **/

internal fun Scope.provideFavoritesService(): FavoritesService {
    val okHttpClient = get<OkHttpClient>()
    val v3baseUrl = get<BaseUrls.V3BaseUrl>().url

    // The server sends each favourite as one flat object; these adapters read it into the
    // favourite and its line, place or schedule data.
    val gson = GsonFactory.createGson().newBuilder()
        .registerTypeAdapterFactory(FavoriteLineAdapterFactory())
        .registerTypeAdapterFactory(FavoritePlaceAdapterFactory())
        .registerTypeAdapterFactory(FavoriteScheduleAdapterFactory())
        .create()

    // Retrofit asks converter factories in the order added, so ResponseBodyConverterFactory gets
    // the first chance at each type and Gson handles whatever it declines.
    val retrofit = Retrofit.Builder()
        .baseUrl(v3baseUrl)
        .addConverterFactory(ResponseBodyConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttpClient)
        .build()
    // The resulting service is a single, so this client setup runs once per Koin container.
    return retrofit.create(FavoritesService::class.java)
}

/** Mapper **/

internal fun Scope.provideFavoritesMapper(): DeleteFavoritesUseCase {
    // Although registered as the mapper, this builds the delete-favourites use case, handing it
    // the whole database rather than one DAO.
    val database = get<FavoritesDatabase>()
    return DefaultDeleteFavoritesUseCase(
        database
    )
}

/**
 * Wraps the database's point-of-interest DAO; consumers resolve it through
 * PointOfInterestRepository.
 */
internal fun Scope.provideFavoritesDatabaseHandle(): DefaultFavoritePointOfInterestRepository {
    val database = get<FavoritesDatabase>()
    return DefaultFavoritePointOfInterestRepository(pointOfInterestDao = database.pointOfInterestDao())
}
