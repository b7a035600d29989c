/*
 * Builds SavContactViewModel for Koin. The object's invoke matches Koin's definition shape, so it
 * can be registered directly, and every dependency comes from the scope passed in at creation
 * time.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.sav.ui.sender.SavContactViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavContactViewModelDefinition : Function2<Scope, ParametersHolder, SavContactViewModel> {
    /**
     * Each of the fourteen arguments is resolved with scope.get(), which takes its type from the
     * parameter it fills. Any type with no binding in the scope makes Koin throw when the view
     * model is requested, not when the module is loaded.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SavContactViewModel = SavContactViewModel(
        initStatusDelegate = scope.get(),
        context = scope.get(),
        tokenRepository = scope.get(),
        ticketingRepository = scope.get(),
        installation = scope.get(),
        getUserProfileUseUseCase = scope.get(),
        getCardIdUseCase = scope.get(),
        getDumpUseCase = scope.get(),
        getConfigurationUseCase = scope.get(),
        sendSavRequestUseCase = scope.get(),
        gson = scope.get(),
        initAllSupportUseCase = scope.get(),
        sdkTagManager = scope.get(),
        watchDelegate = scope.get()
    )
}
