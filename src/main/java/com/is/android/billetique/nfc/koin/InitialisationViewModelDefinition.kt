/*
 * Builds an InitialisationViewModel for Koin by resolving all seven constructor arguments,
 * including the dispatcher provider, by type from the calling scope.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.ticketing.initialisation.InitialisationViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitialisationViewModelDefinition :
    Function2<Scope, ParametersHolder, InitialisationViewModel> {
    /**
     * Call-time parameters are not read. Every dependency must have a definition visible from this
     * scope, or Koin's get() throws while the view model is created.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): InitialisationViewModel =
        InitialisationViewModel(
            init = scope.get(),
            getStatus = scope.get(),
            sdkTagManager = scope.get(),
            delegate = scope.get(),
            setActiveSupportUseCase = scope.get(),
            getInfoUseCase = scope.get(),
            dispatcherProvider = scope.get()
        )
}
