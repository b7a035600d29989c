/*
 * Koin module for the PrilaRel feature that declares the view model, its delegate, the elevator
 * favorites use case and the alerting notification check. Each constructor argument is filled by
 * get() when the definition is resolved, so every requested type must be declared in some loaded
 * module or creating these objects fails.
 */
package com.app.idfm.feature.prilarel.koin

import com.app.idfm.feature.prilarel.domain.GetFavoriteStopPointsHavingElevatorUseCase
import com.app.idfm.feature.prilarel.domain.IdfmAlertingNotificationEnabledUseCase
import com.app.idfm.feature.prilarel.ui.PrilaRelViewModel
import com.app.idfm.feature.prilarel.ui.IVPrilaRelDelegate
import com.app.idfm.feature.prilarel.ui.IdfmIVPrilaRelDelegate
import com.calberio.feature.interop.instantbase.alerting.AlertingNotificationEnabledUseCase
import org.koin.dsl.bind
import org.koin.dsl.module

val prilaRelModule = module {
    // factory creates a new view model for each request, but its ivPrilaRelDelegate argument
    // resolves to the single instance declared below.
    factory {
        PrilaRelViewModel(
            ticketingPrilaRelDelegate = get(),
            coroutinesDispatcherProvider = get(),
            ivPrilaRelDelegate = get()
        )
    }

    // One shared instance, also resolvable as IVPrilaRelDelegate through bind, so every
    // view model receives the same delegate.
    single {
        IdfmIVPrilaRelDelegate(
            favoriteRepository = get(),
            coroutinesDispatcherProvider = get(),
            authenticationRepository = get(),
            suspendingAlertingManagerInjectable = get(),
            sharedPreferences = get(),
            getFavoriteStopPointsHavingElevatorUseCase = get(),
            sdkTagManager = get()
        )
    } bind IVPrilaRelDelegate::class

    // factory creates a new use case instance for each injection.
    factory {
        GetFavoriteStopPointsHavingElevatorUseCase(
            favoriteRepository = get()
        )
    }

    // The explicit type parameter registers the implementation under the interface type, so
    // requests for AlertingNotificationEnabledUseCase resolve here. Without it, only the concrete
    // type could be resolved.
    factory<AlertingNotificationEnabledUseCase> {
        IdfmAlertingNotificationEnabledUseCase(sharedPreferences = get())
    }
}
