package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.ticketing.initialisation.InitialisationViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates InitialisationViewModel only from scope bindings, and any passed parameters are ignored.
 * Named arguments keep this mapping independent of constructor parameter order.
 */
internal object InitialisationViewModelDefinition :
    Function2<Scope, ParametersHolder, InitialisationViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): InitialisationViewModel =
        InitialisationViewModel(
            initAllSupportUseCase = scope.get(),
            getSupportStatusUseCase = scope.get(),
            sdkTagManager = scope.get(),
            initStatusDelegate = scope.get(),
            setActiveSupportUseCase = scope.get(),
            getConfigurationUseCase = scope.get(),
            coroutinesDispatcherProvider = scope.get()
        )
}
