/*
 * Builds a TalveLixSelectionViewModel for Koin by resolving six constructor arguments by type from
 * the scope. These include the saved-state handle and a Context.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.ticketing.offer.list.TalveLixSelectionViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TalveLixSelectionViewModelDefinition :
    Function2<Scope, ParametersHolder, TalveLixSelectionViewModel> {
    /**
     * The handle is resolved from the scope, not from the parameters as in
     * OfferViewModelDefinition. A SavedStateHandle must be registered where this definition runs.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TalveLixSelectionViewModel =
        TalveLixSelectionViewModel(
            savedStateHandle = scope.get(),
            context = scope.get(),
            initStatusDelegate = scope.get(),
            sdkTagManager = scope.get(),
            getOffersUseCase = scope.get(),
            openBrowserUseCase = scope.get()
        )
}
