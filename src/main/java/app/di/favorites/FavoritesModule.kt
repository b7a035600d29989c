/*
 * Registers with Koin the objects behind the disruption boards screen. A remote data source feeds
 * one shared BoardsRepository. It is built from an InstantCoreService, a network manager,
 * SharedPreferences and app resources. One shared ContextDependencies wraps that repository with
 * the favorites provider and feedback tracker. Use cases and holders are factories that pull in
 * the shared repository or ContextDependencies, and the view model combines the board use cases
 * with an id supplied by the caller. Koin resolves definitions lazily, so the order in which
 * defineModule registers them does not matter.
 */
package app.di.favorites

import android.content.SharedPreferences
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import app.disruption.DisruptionRepository
import app.disruptions.boards.BoardUseCase
import app.disruptions.boards.BoardsLinesUseCase
import app.disruptions.boards.BoardsRepositoryHolder
import app.disruptions.boards.BoardsSubnetworksUseCase
import app.domain.lines.GetAllLinesUseCase
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.data.remote.InstantCoreService
import com.`13`.DefaultNotificationCountUpdater
import disruptions.boards.BoardsRemoteDataSource
import disruptions.boards.BoardsRepository
import disruptions.holders.BoardLinesDependencies
import disruptions.holders.ContextDependencies
import disruptions.holders.DisruptionsDependencies
import disruptions.holders.LinesDependencies
import disruptions.holders.RepositoryDependencies
import disruptions.holders.DisruptionsItemsDependencies
import app.favorite.FavoriteProvider
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ui.disruptions.DisruptionListBuilder
import ui.disruptions.FavoriteItemsBuilder

/**
 * Each lambda runs with Koin's Scope as this and the request's ParametersHolder as it, and hands
 * both to a builder below. The three single definitions create one instance for the container's
 * lifetime, so every factory object shares them. Each factory definition builds a fresh instance
 * on every lookup, and viewModel ties its instance to the requesting ViewModelStoreOwner. Koin
 * keys each definition by the builder's return type, not by the builder's function name.
 */
fun defineModule(module: Module) {
    /**
     * [BoardsRemoteDataSource]
     */
    module.single { createInstantCoreClient(this, it) }

    /**
     * Disruption repositories
     */
    module.single { createNetworkRepository(this, it) }

    /**
     * [ContextDependencies]
     */
    module.single { createFavoritesManager(this, it) }

    /**
     * [DisruptionListBuilder]
     */
    module.factory { createDisruptionListBuilder(this, it) }

    /**
     * [FavoriteItemsBuilder]
     */
    module.factory { createFavoriteItemsBuilder(this, it) }

    /**
     * [BoardUseCase]
     */
    module.factory { createFavoritesUseCase(this, it) }

    /**
     * [DisruptionsDependencies]
     */
    module.factory { createFavoritesSync(this, it) }

    /**
     * [BoardsSubnetworksUseCase]
     */
    module.factory { createFavoritesStore(this, it) }

    /**
     * [RepositoryDependencies]
     */
    module.factory { createFavoritesAction(this, it) }

    /**
     * [BoardLinesDependencies]
     */
    module.factory { createFavoritesRefresh(this, it) }

    /**
     * [DisruptionsItemsDependencies]
     */
    module.factory { createFavoritesProvider(this, it) }

    /**
     * [BoardsLinesUseCase]
     */
    module.factory { createFavoritesCache(this, it) }

    /**
     * [LinesDependencies]
     */
    module.factory { createFavoritesMapper(this, it) }

    /**
     * [BoardsRepositoryHolder]
     */
    module.factory { createFavoritesFilter(this, it) }

    /**
     * [DefaultNotificationCountUpdater]
     */
    module.factory { createDisruptionsService(this, it) }

    /* DisruptionsBoardsViewModel */
    module.viewModel { createFavoritesViewModel(this, it) }
}

/**
 * Forwards its receiver to defineModule, so that call holds all of this module's definitions.
 */
val disruptionsBoardsModule: Module = module {
    defineModule(this)
}

/**
 * [BoardsRemoteDataSource]
 */
fun createInstantCoreClient(scope: Scope, parameterHolder: ParametersHolder): BoardsRemoteDataSource {
    // Resources come from the Android context Koin was started with. The service, network manager
    // and preferences must be registered in another module of the same container, or resolving
    // this single throws.
    return BoardsRemoteDataSource(
        service = scope.get(InstantCoreService::class, null),
        network = scope.get(AppNetworkManager::class, null),
        prefs = scope.get(SharedPreferences::class, null),
        resources = scope.androidContext().resources
    )
}

fun createNetworkRepository(scope: Scope, parameterHolder: ParametersHolder): BoardsRepository {
    // This and its data source are both singles, so every consumer below shares one repository
    // over one data source.
    return BoardsRepository(scope.get(BoardsRemoteDataSource::class, null))
}

fun createFavoritesManager(scope: Scope, parameterHolder: ParametersHolder): ContextDependencies {
    // Single instance, so every holder below that takes a disruptionsItemsBuilder receives this
    // same object.
    return ContextDependencies(
        repository = scope.get(BoardsRepository::class, null),
        favoritesManager = scope.get(FavoriteProvider::class, null),
        tagManager = scope.get(FeedbackTracker::class, null),
        context = scope.androidContext()
    )
}

fun createDisruptionListBuilder(scope: Scope, parameterHolder: ParametersHolder): DisruptionListBuilder {
    // Has no dependencies, and as a factory it gives BoardUseCase and BoardsLinesUseCase separate
    // instances.
    return DisruptionListBuilder()
}

fun createFavoriteItemsBuilder(scope: Scope, parameterHolder: ParametersHolder): FavoriteItemsBuilder {
    // Only BoardsSubnetworksUseCase consumes this builder here, and it gets a fresh one per
    // lookup.
    return FavoriteItemsBuilder()
}

fun createFavoritesUseCase(scope: Scope, parameterHolder: ParametersHolder): BoardUseCase {
    // The use case is new per lookup, but its repository is the shared single.
    // DisruptionRepository and GetAllLinesUseCase must come from other modules, because get throws
    // when a type has no definition.
    return BoardUseCase(
        disruptionRepository = scope.get(DisruptionRepository::class, null),
        repository = scope.get(BoardsRepository::class, null),
        adapterItemFactory = scope.get(DisruptionListBuilder::class, null),
        favoritesManager = scope.get(FavoriteProvider::class, null),
        tagManager = scope.get(FeedbackTracker::class, null),
        getAllLinesUseCase = scope.get(GetAllLinesUseCase::class, null)
    )
}

fun createFavoritesSync(scope: Scope, parameterHolder: ParametersHolder): DisruptionsDependencies {
    // Receives the shared ContextDependencies under the name disruptionsItemsBuilder, as the other
    // holders below do.
    return DisruptionsDependencies(
        disruptionRepository = scope.get(DisruptionRepository::class, null),
        disruptionsItemsBuilder = scope.get(ContextDependencies::class, null),
        getAllLinesUseCase = scope.get(GetAllLinesUseCase::class, null)
    )
}

fun createFavoritesStore(scope: Scope, parameterHolder: ParametersHolder): BoardsSubnetworksUseCase {
    // Takes a FavoriteItemsBuilder, unlike BoardUseCase and BoardsLinesUseCase, which take a
    // DisruptionListBuilder.
    return BoardsSubnetworksUseCase(
        repository = scope.get(BoardsRepository::class, null),
        adapterItemFactory = scope.get(FavoriteItemsBuilder::class, null),
        favoritesManager = scope.get(FavoriteProvider::class, null)
    )
}

fun createFavoritesAction(scope: Scope, parameterHolder: ParametersHolder): RepositoryDependencies {
    // Both arguments are singles, so every RepositoryDependencies built here differs only in
    // identity.
    return RepositoryDependencies(
        repository = scope.get(BoardsRepository::class, null),
        disruptionsItemsBuilder = scope.get(ContextDependencies::class, null)
    )
}

fun createFavoritesRefresh(scope: Scope, parameterHolder: ParametersHolder): BoardLinesDependencies {
    // The shared repository is passed here under the name boardLinesRepository.
    return BoardLinesDependencies(
        boardLinesRepository = scope.get(BoardsRepository::class, null),
        disruptionRepository = scope.get(DisruptionRepository::class, null),
        disruptionsItemsBuilder = scope.get(ContextDependencies::class, null)
    )
}

fun createFavoritesProvider(scope: Scope, parameterHolder: ParametersHolder): DisruptionsItemsDependencies {
    // Needs a registered DisruptionRepository, unlike the notification count updater below, which
    // tolerates its absence.
    return DisruptionsItemsDependencies(
        disruptionRepository = scope.get(DisruptionRepository::class, null),
        disruptionsItemsBuilder = scope.get(ContextDependencies::class, null)
    )
}

/**
 * Create [BoardsLinesUseCase]
 */
fun createFavoritesCache(scope: Scope, parameterHolder: ParametersHolder): BoardsLinesUseCase {
    // Each lookup gets its own DisruptionListBuilder, but the repository and favorites provider
    // are shared.
    return BoardsLinesUseCase(
        repository = scope.get(BoardsRepository::class, null),
        adapterItemFactory = scope.get(DisruptionListBuilder::class, null),
        favoritesManager = scope.get(FavoriteProvider::class, null)
    )
}

/**
 * Build [LinesDependencies]
 */
fun createFavoritesMapper(scope: Scope, parameterHolder: ParametersHolder): LinesDependencies {
    // Takes the same pair of dependencies as RepositoryDependencies, both resolved from singles.
    return LinesDependencies(
        repository = scope.get(BoardsRepository::class, null),
        disruptionsItemsBuilder = scope.get(ContextDependencies::class, null)
    )
}

/**
 * Build [BoardsRepositoryHolder]
 */
fun createFavoritesFilter(scope: Scope, parameterHolder: ParametersHolder): BoardsRepositoryHolder {
    // Wraps only the shared repository. The view model receives it as getSubnetworkDisruptions.
    return BoardsRepositoryHolder(repository = scope.get(BoardsRepository::class, null))
}

/**
 * Build [DefaultNotificationCountUpdater]; the disruption repository is optional.
 */
fun createDisruptionsService(scope: Scope, parameterHolder: ParametersHolder): DefaultNotificationCountUpdater {
    // getOrNull returns null when no DisruptionRepository is registered, so the updater is still
    // built instead of resolution failing. The favorites provider stays required.
    return DefaultNotificationCountUpdater(
        applicationContext = scope.androidApplication(),
        disruptionRepository = scope.getOrNull(DisruptionRepository::class, null),
        favoriteManager = scope.get(FavoriteProvider::class, null)
    )
}

/**
 * Build [DisruptionsBoardsViewModel]
 */
fun createFavoritesViewModel(scope: Scope, parameterHolder: ParametersHolder): DisruptionsBoardsViewModel {
    // First definition parameter passed by the caller
    val (id: String) = parameterHolder
    // The destructuring above reads the first definition parameter as a String, so callers must
    // supply it, for example viewModel { parametersOf("42") }, which sets id to "42". id is passed
    // by position after a named argument, so it must stay the constructor's second parameter. The
    // use cases are factories, so each view model gets its own instances.
    return DisruptionsBoardsViewModel(
        sdkTagManager = scope.get(SDKTagManager::class, null),
        id,
        getBoard = scope.get(BoardUseCase::class, null),
        getBoardsLines = scope.get(BoardsLinesUseCase::class, null),
        getBoardsSubnetworks = scope.get(BoardsSubnetworksUseCase::class, null),
        getSubnetworkDisruptions = scope.get(BoardsRepositoryHolder::class, null),
        dispatcher = scope.get(CoroutinesDispatcherProvider::class, null),
        disruptionRepository = scope.get(DisruptionRepository::class, null),
        applicationContext = scope.androidApplication()
    )
}
