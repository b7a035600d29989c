package app.di

import prilarel.ui.PrilaRelDelegate
import prilarel.ui.PrilaRelStore
import prilarel.ui.PrilaRelViewModel
import android.content.SharedPreferences
import app.alerting.MonitoringPolicy
import app.alerting.SuspendingAlertingManager
import app.prilarel.FavoriteStopsHavingElevatorUseCase
import app.prilarel.SharedPreferencesTrafficNotificationChecker
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.repository.FavoriteRepository
import app.userinfo.consent.UserFlowSource
import app.userinfo.consent.EmailPreferencesUpdater
import analytics.FeedbackTracker
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val appModule = module {
    // Koin resolves the view model's constructor parameters by type.
    this@module.viewModelOf(::PrilaRelViewModel)
    single {
        // Dependencies are resolved in this order, then passed to the constructor.
        val favoritesRepository: FavoriteRepository = get()
        val coroutinesDispatcherProvider: CoroutinesDispatcherProvider = get()
        val emailPreferencesUpdater: EmailPreferencesUpdater = get()
        val alertingManager: SuspendingAlertingManager = get()
        val sharedPreferences: SharedPreferences = get()
        val favoriteStopsHavingElevatorUseCase: FavoriteStopsHavingElevatorUseCase = get()
        val userInfoRepository: UserFlowSource = get()
        val feedbackTracker: FeedbackTracker = get()
        // The arguments are positional. feedbackTracker goes before userInfoRepository, which
        // differs from the order they are resolved, so keep this order aligned with the
        // constructor.
        PrilaRelDelegate(
            favoritesRepository,
            coroutinesDispatcherProvider,
            emailPreferencesUpdater,
            alertingManager,
            sharedPreferences,
            favoriteStopsHavingElevatorUseCase,
            feedbackTracker,
            userInfoRepository
        )
    } bind PrilaRelStore::class

    // Factories build a new instance on every injection.
    factory { FavoriteStopsHavingElevatorUseCase(get()) }
    factory<MonitoringPolicy> { SharedPreferencesTrafficNotificationChecker(get()) }
}
