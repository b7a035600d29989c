/*
 * Declares a Koin module of singletons that wires up place search. A Room database and its DAO
 * feed a local data source. Two Retrofit services built on the shared OkHttpClient feed the remote
 * data sources, and a repository combines the local and remote sources. Each single is built on
 * first resolution and then reused. Dependencies are resolved through Scope.get, so OkHttpClient,
 * Resources, AppNetworkManager, FusedLocationClient, FavoriteProvider,
 * CoroutinesDispatcherProvider and BaseUrls.V3BaseUrl must be declared in the same Koin context,
 * or resolution throws. Each definition is keyed by its factory's declared return type.
 */
package app.searchplace.di

import android.content.res.Resources
import androidx.room.Room
import app.core.result.CoroutinesDispatcherProvider
import app.location.FusedLocationClient
import app.searchplace.DefaultPlaceRepository
import app.searchplace.PlaceDao
import app.searchplace.PlaceDataSource
import app.searchplace.PlaceLocalDataSource
import app.searchplace.PlaceRemoteDataSource
import app.searchplace.PlaceRemoteDataSource2
import app.searchplace.PlaceRemoteRepository
import app.searchplace.PositionRemoteDataSource
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.searchplace.api.PlaceService
import com.calberio.repository.searchplace.api.bna.BnaService
import com.calberio.repository.searchplace.util.SearchDatabase
import app.favorite.FavoriteProvider
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object SearchPlaceModule {

    private val module = module {
        single { createSearchDatabase(this) }
        single {
            createSearchDao(this)
        }
        single { createLocalSearchDataSource(this) }

        single { createPlaceRemoteDataSource(this) }

        single {
            createPlaceRepository(this)
        }

        single { createPlaceService(this) }

        single { createBnaService(this) }

        single {
            createBnaDataSource(this)
        }
        single {
            createSearchUseCase(this)
        }
    }

    /**
     * Room applies the listed migrations when they cover the version step. If no path covers the
     * upgrade, fallbackToDestructiveMigration drops and recreates the tables, and stored places
     * are lost.
     */
    private fun createSearchDatabase(scope: Scope): SearchDatabase =
        Room.databaseBuilder(scope.androidContext(), SearchDatabase::class.java, "SearchPlaces")
            .addMigrations(*SearchDatabase.migrations)
            .fallbackToDestructiveMigration().build()

    /**
     * Takes the DAO from the database singleton, so every DAO user shares one Room instance.
     */
    private fun createSearchDao(scope: Scope): PlaceDao =
        scope.get<SearchDatabase>().getSearchDao()

    private fun createLocalSearchDataSource(scope: Scope) =
        PlaceLocalDataSource(
            scope.get<FavoriteProvider>(),
            scope.get<PlaceDao>(),
            scope.get<CoroutinesDispatcherProvider>()
        )

    /**
     * Registered under the PlaceRemoteDataSource2 type. Both Retrofit services come from their own
     * singles, so they reuse one OkHttpClient.
     */
    private fun createPlaceRemoteDataSource(scope: Scope): PlaceRemoteDataSource2 {
        val placeService = scope.get<PlaceService>()
        val networkManager = scope.get<AppNetworkManager>()
        val locationClient = scope.get<FusedLocationClient>()
        val bnaService = scope.get<BnaService>()
        return PlaceRemoteDataSource2(
            placeService,
            bnaService,
            networkManager,
            locationClient
        )
    }

    /**
     * The declared return type PlaceDataSource is the key Koin registers. Callers must therefore
     * ask for PlaceDataSource, and a request for DefaultPlaceRepository finds no definition.
     */
    private fun createPlaceRepository(scope: Scope): PlaceDataSource {
        val resources = scope.get<Resources>()
        val networkManager = scope.get<AppNetworkManager>()
        val localDataSource = scope.get<PlaceLocalDataSource>()
        val remoteDataSource = scope.get<PlaceRemoteDataSource2>()
        return DefaultPlaceRepository(
            resources,
            localDataSource,
            remoteDataSource,
            networkManager
        )
    }

    private fun createPlaceService(scope: Scope): PlaceService {

        val okHttp = scope.get<OkHttpClient>()
        val baseUrl = scope.get<BaseUrls.V3BaseUrl>().value

        // Retrofit offers each type to the converter factories in the order they were added.
        // ResponseBodyConverterFactory gets first chance, and Gson handles only the types it
        // declines.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(okHttp)
            .build()
            .create(PlaceService::class.java)
    }

    private fun createBnaService(scope: Scope): BnaService {
        val okHttp = scope.get<OkHttpClient>()
        // Unlike PlaceService, this base URL is fixed in code rather than resolved from BaseUrls.
        // It still goes through the shared OkHttpClient and that client's interceptors.
        val baseUrl = "https://api-adresse.data.gouv.fr/"

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(okHttp)
            .build()
            .create(BnaService::class.java)
    }

    /**
     * This is registered as PositionRemoteDataSource and built from PlaceService. It is the dependency of
     * createSearchUseCase.
     */
    private fun createBnaDataSource(scope: Scope) =
        PositionRemoteDataSource(
            scope.get<PlaceService>(),
            scope.get<AppNetworkManager>()
        )

    /**
     * Registered as PlaceRemoteDataSource, which is a different key from PlaceRemoteDataSource2,
     * so both definitions coexist in the module.
     */
    private fun createSearchUseCase(scope: Scope): PlaceRemoteDataSource =
        PlaceRemoteRepository(scope.get<PositionRemoteDataSource>())

    /**
     * Exposes the one module value that was built when this object was initialised.
     */
    val declareModules: Module get() = module
}
