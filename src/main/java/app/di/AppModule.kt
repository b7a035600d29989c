/*
 * Builds the Koin module for the PrilaRel feature: a view model, a singleton IVPrilaRelDelegate
 * that is also reachable as PrilaRelStore, and per-request factories for a flag source, the
 * elevator-favorites use case and a monitoring policy. The singleton takes its use case from the
 * factory below, so it keeps the one instance made at its own first creation.
 */
package app.di

import prilarel.ui.IVPrilaRelDelegate
import prilarel.ui.PrilaRelStore
import prilarel.ui.PrilaRelViewModel
import android.content.SharedPreferences
import app.alerting.MonitoringPolicy
import app.alerting.SuspendingAlertingManager
import app.prilarel.GetFavoriteStopPointsHavingElevatorUseCase
import app.prilarel.SharedPreferencesTrafficNotificationChecker
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.repository.FavoriteRepository
import app.userinfo.consent.UserFlowSource
import app.userinfo.consent.EmailPreferencesUpdater
import analytics.FeedbackTracker
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module
import app.di30.BillingServiceDefinition
import app.preferences.contract.SuspendFlagSource

val appModule = module {
    // Koin fills each PrilaRelViewModel constructor parameter by looking up that parameter's type
    // in the graph.
    this@module.viewModelOf(::PrilaRelViewModel)
    // Its counter alert flag (an initialised HCE support), which no loaded module registered.
    factory<SuspendFlagSource> { BillingServiceDefinition()(this, it) }
    // Binding to PrilaRelStore makes lookups of that interface return this same instance.
    single {
        // Dependencies are resolved in this order, then passed to the constructor.
        val favoritesRepository: FavoriteRepository = get()
        val coroutinesDispatcherProvider: CoroutinesDispatcherProvider = get()
        val emailPreferencesUpdater: EmailPreferencesUpdater = get()
        val alertingManager: SuspendingAlertingManager = get()
        val sharedPreferences: SharedPreferences = get()
        val favoriteStopsHavingElevatorUseCase: GetFavoriteStopPointsHavingElevatorUseCase = get()
        val userInfoRepository: UserFlowSource = get()
        val feedbackTracker: FeedbackTracker = get()
        // The arguments are positional, so keep this order aligned with the constructor.
        IVPrilaRelDelegate(
            favoritesRepository,
            coroutinesDispatcherProvider,
            emailPreferencesUpdater,
            alertingManager,
            sharedPreferences,
            favoriteStopsHavingElevatorUseCase,
            userInfoRepository,
            feedbackTracker
        )
    } bind PrilaRelStore::class

    factory { GetFavoriteStopPointsHavingElevatorUseCase(get()) }
    // This is registered under MonitoringPolicy only, so a lookup by the concrete checker type
    // does not match it.
    factory<MonitoringPolicy> { SharedPreferencesTrafficNotificationChecker(get()) }
}
