/*
 * Builds a HomeViewModel for Koin. Nine of its ten arguments are resolved by type from the calling
 * scope, and the Context comes from the Koin application. Parameters given at injection time are
 * not used.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.ticketing.home.HomeViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeViewModelDefinition : Function2<Scope, ParametersHolder, HomeViewModel> {
    /**
     * androidContext() returns the Context registered when Koin was started, not a typed get(). If
     * no Android context was registered there, this resolution fails.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HomeViewModel =
        HomeViewModel(
            getStatus = scope.get(),
            getContracts = scope.get(),
            context = scope.androidContext(),
            sdkTagManager = scope.get(),
            buyingDelegate = scope.get(),
            delegate = scope.get(),
            watchStatusDelegate = scope.get(),
            initSupportStatusUseCase = scope.get(),
            setNotificationListenerUseCase = scope.get(),
            getOperationDetails = scope.get()
        )
}
