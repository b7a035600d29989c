/*
 * Builds a PurchaseSummaryViewModel for Koin by resolving its five dependencies from the calling
 * scope. These are the authentication repository, tag manager, two delegates and the card-id use
 * case.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.ticketing.offer.purchasesummary.PurchaseSummaryViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PurchaseSummaryViewModelDefinition : Function2<Scope, ParametersHolder, PurchaseSummaryViewModel> {
    /**
     * Injection parameters are ignored. Each argument is found only by its type, so two
     * definitions of one type would need qualifiers elsewhere.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PurchaseSummaryViewModel =
        PurchaseSummaryViewModel(
            authenticationRepository = scope.get(),
            sdkTagManager = scope.get(),
            initStatusDelegate = scope.get(),
            buyingOfferDelegate = scope.get(),
            getCardIdUseCase = scope.get()
        )
}
