/*
 * Registers Koin definitions for route planning, journey and operator settings, and transit pass
 * data. The definitions are split across three values: `modules`, `featureModule` and
 * `dataModule`. `modules` is this file's route module joined by `+` with whatever `getAppModule()`
 * returns. Each `get<T>()` is resolved when the definition is first created, not when it is
 * declared, so order inside a module does not matter. Every type that is requested must be
 * declared in some loaded module, and several definitions here depend on types declared in another
 * of these modules. `single` definitions are shared, `factory` definitions are rebuilt on every
 * lookup, and `viewModel` definitions follow the Android ViewModel lifecycle.
 */
package app.di16

import analytics.FeedbackTracker
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.work.WorkManager
import app.route.avoid.AvoidLinesViewModel
import app.route.avoid.AvoidStopsViewModel
import com.google.gson.Gson
import com.calberio.core.util.getEnvironmentName
import com.calberio.model.core.data.network.AppNetworkManager
import app.repository.contract.Contract2
import app.repository.contract.SaveAction
import app.repository.contract.StateSource
import app.core.result.CoroutinesDispatcherProvider
import deeplink.DeepLinkRouter
import app.departures.DepartureRepository
import app.featureflag.FeatureFlagService
import handlers.ActionHandler
import injection.getAppModule
import app.journey.data.RecentJourneyRepository
import app.layouts.LayoutsDataSource
import app.line.remote.LinesRepository
import app.listitems.ModeOption
import app.tellelin.GetJourneyTargetUseCaseImpl
import operatorsettings.JourneySettingsRoute
import operatorsettings.JourneySettingsViewModel
import operatorsettings.OperatorModeSettingsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.ext.getFullName
import passes.PassFetcher
import app.trip.planning.JourneyPlanner
import routedomain.CardIdUseCase
import app.route.domain.FetchJourneyOptionsUseCase
import app.route.domain.GetActivePreferenceCountUseCase
import app.route.domain.GetAvoidedLinesUseCase
import app.route.domain.GetAvoidedStopsUseCase
import app.route.domain.GetDisplayedRouteTabUseCase
import app.route.domain.GetJourneySettingsUseCase
import app.route.domain.GetJourneyUseCase
import app.route.domain.JourneyDetailsUseCase
import app.route.domain.JourneyFastestTimeUseCase
import app.route.domain.JourneyRequestUseCase
import app.layouts2.RepoLayouts
import app.routev2.ui.RouteV2ViewModel
import routing.JourneyTargetUseCase
import routing.RouteTimePicker
import tracing.TraceRegistry
import app.transit5.FetchHolder
import app.transit5.RepositoryPassFetcher
import app.transit5.SaveUserHolder
import app.transit5.TransitPassesHolder
import app.transit5.TransitToggleHolder
import norralin.NorraLinRepository
import velvaNix.VelvaNix

// Route use cases and view models, followed by the application's own module list.
val modules: List<Module> = module {
    // Each of these journey use cases is a `single` built on the one `RecentJourneyRepository`, so
    // every screen that injects it shares one instance.
    single {
        JourneyRequestUseCase(
            get<RecentJourneyRepository>()
        )
    }
    single {
        GetJourneyUseCase(
            get<RecentJourneyRepository>()
        )
    }
    single {
        JourneyFastestTimeUseCase(
            get<RecentJourneyRepository>()
        )
    }
    single {
        JourneyDetailsUseCase(
            get<RecentJourneyRepository>()
        )
    }
    // Combines recent journeys with line data, and is kept as a single so every
    // `AvoidLinesViewModel` gets the same instance.
    single {
        GetAvoidedLinesUseCase(
            get<RecentJourneyRepository>(),
            get<LinesRepository>()
        )
    }
    // Same pattern as the avoided-lines use case, but draws stop data from `DepartureRepository`.
    single {
        GetAvoidedStopsUseCase(
            get<RecentJourneyRepository>(),
            get<DepartureRepository>()
        )
    }
    single {
        GetDisplayedRouteTabUseCase(
            get<VelvaNix>(),
            get<AppNetworkManager>()
        )
    }
    // Declared as `factory`, unlike the use cases above, so every lookup builds a new
    // `RepoLayouts`.
    factory {
        RepoLayouts(
            get<RecentJourneyRepository>(),
            get<LayoutsDataSource>()
        )
    }
    // The `SavedStateHandle` is resolved with plain `get`, so it must be available when the view
    // model is created. `appNetworkId` is computed from the Android context each time a view model
    // is built. `FeatureFlagService` is passed whole as `avoidLinesV2Flag`.
    viewModel {
        RouteV2ViewModel(
            savedStateHandle = get<SavedStateHandle>(),
            feedbackTracker = get<FeedbackTracker>(),
            routeTimePicker = get<RouteTimePicker>(),
            appNetworkManager = get<AppNetworkManager>(),
            velvaNix = get<VelvaNix>(),
            dispatcherProvider = get<CoroutinesDispatcherProvider>(),
            registry = get<TraceRegistry>(),
            journeyRequestUseCase = get<JourneyRequestUseCase>(),
            sharedPreferences = get<SharedPreferences>(),
            resources = get<Resources>(),
            fastestTimeUseCase = get<JourneyFastestTimeUseCase>(),
            getJourneyUseCase = get<GetJourneyUseCase>(),
            getDisplayedRouteTabUseCase = get<GetDisplayedRouteTabUseCase>(),
            appNetworkId = getEnvironmentName(androidContext()),
            journeyDetailsUseCase = get<JourneyDetailsUseCase>(),
            coroutinesDispatcherProvider = get<CoroutinesDispatcherProvider>(),
            recentJourneyRepository = get<RecentJourneyRepository>(),
            avoidLinesV2Flag = get<FeatureFlagService>(),
            actionHandler = get<ActionHandler>(),
            getActivePreferenceCountUseCase = get<GetActivePreferenceCountUseCase>()
        )
    }
    // The `SavedStateHandle` must come from the definition parameters; there is no fallback to the
    // container. If a caller omits it, creation throws `DefinitionParameterException` with the
    // message "No value found for type 'androidx.lifecycle.SavedStateHandle'".
    viewModel { parametersHolder ->
        AvoidLinesViewModel(
            handle = parametersHolder.getOrNull<SavedStateHandle>()
                ?: throw DefinitionParameterException(
                    "No value found for type '${SavedStateHandle::class.getFullName()}'"
                ),
            dispatcherProvider = get<CoroutinesDispatcherProvider>(),
            getAvoidedLinesUseCase = get<GetAvoidedLinesUseCase>()
        )
    }
    // Uses the same required-parameter check as `AvoidLinesViewModel`, paired with the
    // avoided-stops use case.
    viewModel { parametersHolder ->
        AvoidStopsViewModel(
            handle = parametersHolder.getOrNull<SavedStateHandle>()
                ?: throw DefinitionParameterException(
                    "No value found for type '${SavedStateHandle::class.getFullName()}'"
                ),
            dispatcherProvider = get<CoroutinesDispatcherProvider>(),
            getAvoidedStopsUseCase = get<GetAvoidedStopsUseCase>()
        )
    }
} + getAppModule()

/**
 * The use cases here are factories, so each view model gets its own instance. They depend on
 * `FetchJourneyOptionsUseCase`, which `dataModule` declares, so both modules must be loaded
 * together.
 */
val featureModule: Module = module {
    factory {
        CardIdUseCase(
            appNetworkManager = get<AppNetworkManager>()
        )
    }
    factory {
        GetActivePreferenceCountUseCase(
            velvaNix = get<VelvaNix>(),
            fetchJourneyOptionsUseCase = get<FetchJourneyOptionsUseCase>(),
            sharedPreferences = get<SharedPreferences>(),
            appNetworkManager = get<AppNetworkManager>()
        )
    }
    factory {
        GetJourneySettingsUseCase(
            velvaNix = get<VelvaNix>(),
            feedbackTracker = get<FeedbackTracker>(),
            layoutsDataSource = get<LayoutsDataSource>(),
            fetchJourneyOptionsUseCase = get<FetchJourneyOptionsUseCase>(),
            sharedPreferences = get<SharedPreferences>()
        )
    }
    // `tagManager` uses `getOrNull`: it becomes null rather than failing when no `SaveAction` is
    // declared, so the view model must accept its absence.
    viewModel {
        JourneySettingsViewModel(
            dispatcherProvider = get<CoroutinesDispatcherProvider>(),
            sharedPreferences = get<SharedPreferences>(),
            workManager = get<WorkManager>(),
            appFeedbackTracker = get<FeedbackTracker>(),
            tagManager = getOrNull<SaveAction>(),
            velvaNix = get<VelvaNix>(),
            getJourneySettingsUseCase = get<GetJourneySettingsUseCase>()
        )
    }
    // The selected mode option is passed as the first definition parameter.
    viewModel { (option: ModeOption) ->
        OperatorModeSettingsViewModel(
            option = option,
            sharedPreferences = get<SharedPreferences>(),
            velvaNix = get<VelvaNix>(),
            resources = get<Resources>(),
            appFeedbackTracker = get<FeedbackTracker>()
        )
    }
    // `bind` also registers this single under `DeepLinkRouter`. A lookup by that type, including
    // `getAll<DeepLinkRouter>()`, returns the same instance as a lookup by `JourneySettingsRoute`.
    single {
        JourneySettingsRoute()
    } bind DeepLinkRouter::class
}

/**
 * Pass data flows from `RepositoryPassFetcher` through the holders below. Each holder is a single,
 * so they all share one fetcher and one toggle state.
 */
val dataModule: Module = module {
    // Registered only under the `PassFetcher` interface. A lookup for `RepositoryPassFetcher`
    // itself would not find this definition.
    single<PassFetcher> {
        RepositoryPassFetcher(
            repository = get<NorraLinRepository>(),
            contract = get<Contract2>()
        )
    }
    single {
        FetchHolder(
            fetcher = get<PassFetcher>()
        )
    }
    single {
        SaveUserHolder(
            projectSource = get<StateSource>(),
            contract = get<Contract2>()
        )
    }
    single {
        TransitToggleHolder(
            networkInput = get<JourneyPlanner>()
        )
    }
    // Depends on the `TransitToggleHolder` single above, so it sees the same toggle state as any
    // other consumer of that holder.
    single {
        TransitPassesHolder(
            fetcher = get<PassFetcher>(),
            networkHolder = get<TransitToggleHolder>()
        )
    }
    // Exposed only as `JourneyTargetUseCase`, so callers must request the interface type. It is
    // built from six positional dependencies whose order must match the constructor.
    single<JourneyTargetUseCase> {
        GetJourneyTargetUseCaseImpl(
            get<RecentJourneyRepository>(),
            get<SharedPreferences>(),
            get<Resources>(),
            get<AppNetworkManager>(),
            get<Gson>(),
            get<VelvaNix>(),
        )
    }
    // This single is shared by the factories in `featureModule`, which resolve it from here at
    // creation time.
    single {
        FetchJourneyOptionsUseCase(
            layoutsDataSource = get<LayoutsDataSource>(),
            appNetworkManager = get<AppNetworkManager>()
        )
    }
}
