/*
 * Declares the Koin bindings for the main screen: the startup flow, user-state use cases, alert
 * and favorite-sync interactors, data migrations, the main activity view model, shared view models
 * and a per-fragment-manager journey store. DefaultStartupFlow is a single, so every StartFlow
 * built here wraps the same instance and sees its mutable state. Each get() resolves a binding by
 * the type the constructor parameter expects and fails when none is bound. Each getOrNull() marks
 * a dependency that may be absent and passes null instead.
 */
package app.main

import androidx.fragment.app.FragmentManager
import app.busline.history.TorriRixMigration
import app.di19.SharedSchedulesViewModel
import app.favorites2.ClearFavoritesAndMigrateLines
import app.resources6.AppResources
import app.interactors.AlertsInteractor
import app.interactors.FavoriteSyncInteractor
import app.journey.JourneyStoreImpl
import app.journey3.JourneyStore
import app.onboarding.OnboardingViewModel
import app.shortcut.ShortcutActionHandler
import app.usecases.CheckDataUseCase
import app.usecases.RepositoryHolder
import com.`is`.android.views.MainCalbeRio
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import onboardingdate.OnboardingDateWriter
import userstate.UserConnectedUseCase
import userstate.UserDisconnectedUseCase

val appModule = module {

    // Single binding: one instance lives for the container's lifetime. Its second argument
    // resolves the SharedPreferences that DefaultStartupFlow reads for privacy, company code and
    // accessibility state.
    single<StartupFlow> {
        DefaultStartupFlow(androidContext(), get())
    }
    // A new StartFlow is built on each resolution, but the startupFlow it receives is always the
    // singleton above.
    factory<StartFlow> { DefaultStartFlow(startupFlow = get()) }
    factory { UserConnectedUseCase(favoriteProvider = get()) }
    factory { UserDisconnectedUseCase(favoriteProvider = get()) }

    factory<AlertsInteractor> {
        // The alerting manager is optional, and the alerts switch is read from a boolean resource
        // each time an interactor is built.
        AlertsInteractor(
            alertingManager = getOrNull(),
            favoriteProvider = get(),
            isAlertsEnabled = androidContext().resources.getBoolean(AppResources.favorite_alerts_enabled),
            journeyPlanner = get(),
        )
    }

    factory<FavoriteSyncInteractor> {
        // The refresh action resolves to null when nothing provides it.
        FavoriteSyncInteractor(
            favoritePinned = get(),
            sharedPref = get(),
            refreshAction = getOrNull(),
        )
    }

    factory { ShortcutActionHandler(gson = get(), serverActionRepository = get()) }
    factory { RepositoryHolder(repository = get()) }

    // androidApplication() gives the Application context, so the migration holds no reference to
    // an activity.
    factory { TorriRixMigration(context = androidApplication(), sharedPreferences = get(), db = get()) }

    // The journeys, places and remote log stores are optional: a step whose store is not bound
    // is skipped.
    factory {
        ClearFavoritesAndMigrateLines(
            favoriteManager = get(),
            tokenRepository = get(),
            journeyRepository = getOrNull(),
            placeRepository = getOrNull(),
            resources = get(),
            sharedPrefs = get(),
            logger = getOrNull(),
        )
    }

    factory {
        // Declared with factory rather than viewModel, so Koin builds a new instance on every
        // resolution and does not keep it in a ViewModelStore.
        MainActivityViewModel(
            resources = get(),
            startFlowDelegate = get(),
            notificationCountUpdater = get(),
            sdkTagManager = get(),
            locationClient = get(),
            workManager = get(),
            updatePushTokenUseCase = get(),
            clearFavoritesAndMigrateLines = get(),
            torriRixMigration = get(),
            sharedPreferences = get(),
            navigator = get(),
            getUserUseCase = get(),
            userConnectedUseCase = get(),
            userDisconnectedUseCase = get(),
            favoritesManager = get(),
            onFavoriteScheduleClick = get(),
            featureFlagSource = get(),
        )
    }

    factory { CheckDataUseCase(repository = get()) }

    // Held in the main activity's store: LineScheduleNavigator fills it before it opens a schedules
    // screen, and that screen reads the same instance.
    viewModel {
        SharedSchedulesViewModel(
            dispatcherProvider = get(),
            scheduleRepository = get(),
            dalteZaRepository = get(),
            sdkTagManager = get(),
        )
    }
    // The onboarding the start flow opens on the first launch (com.calberio.onboarding.ui.OnBoardingFragment).
    viewModel { OnboardingViewModel(preferences = get(), writeOnboardingDoneDate = OnboardingDateWriter(), sdkTagManager = get()) }
    // Each resolution builds an instance on the fragment manager it is given. Binding both types
    // lets callers resolve it as either one.
    factory<JourneyStore> { (fragmentManager: FragmentManager) -> JourneyStoreImpl(fragmentManager = fragmentManager) } binds arrayOf(JourneyStore::class, JourneyStoreImpl::class)

    // The named qualifier lets callers resolve the main activity's Class object by the name
    // "mainActivityClass" without importing the activity type.
    factory<Class<*>>(named("mainActivityClass")) { MainCalbeRio::class.java }
    factory<Class<*>>(named("mainActivityClass")) { MainCalbeRio::class.java }
}
