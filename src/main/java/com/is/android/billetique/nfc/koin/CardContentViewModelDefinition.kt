/*
 * Builds a CardContentViewModel for Koin. The object has the shape of a Koin definition: it takes
 * the resolving scope and the call-time parameters. It fills all eleven constructor arguments by
 * looking up each type in that scope.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.ticketing.altetro.cardcontent.CardContentViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardContentViewModelDefinition :
    Function2<Scope, ParametersHolder, CardContentViewModel> {
    /**
     * The parameters holder is not read, so values passed at injection time are ignored. A Koin
     * get() with no matching definition throws, so every argument type must be registered where
     * this runs.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CardContentViewModel =
        CardContentViewModel(
            savedStateHandle = scope.get(),
            getExternalCardContractsUseCase = scope.get(),
            resources = scope.get(),
            getPendingOperationUseCase = scope.get(),
            sdkTagManager = scope.get(),
            buyingOfferDelegate = scope.get(),
            initStatusDelegate = scope.get(),
            getOperationDetailsUseCase = scope.get(),
            getOffersUseCase = scope.get(),
            setUpSdkUseCase = scope.get(),
            coroutinesDispatcherProvider = scope.get()
        )
}
