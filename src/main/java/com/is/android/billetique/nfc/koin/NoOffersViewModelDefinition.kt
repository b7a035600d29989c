/*
 * Builds a NoOffersViewModel for Koin from a saved-state handle, a Context and the init-status
 * delegate, all resolved by type from the scope.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.ticketing.offer.list.NoOffersViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NoOffersViewModelDefinition : Function2<Scope, ParametersHolder, NoOffersViewModel> {
    /**
     * The handle comes from the scope, not from injection parameters, so a SavedStateHandle
     * definition must be reachable here.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NoOffersViewModel =
        NoOffersViewModel(
            savedStateHandle = scope.get(),
            context = scope.get(),
            initStatusDelegate = scope.get()
        )
}
