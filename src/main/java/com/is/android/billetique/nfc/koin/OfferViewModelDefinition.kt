/*
 * Builds an OfferViewModel for Koin. It is the only definition here that reads call-time
 * parameters. It takes a SavedStateHandle from them when one is supplied and resolves the other
 * five dependencies by type from the scope.
 */
package com.`is`.android.billetique.nfc.koin

import androidx.lifecycle.SavedStateHandle

import com.`is`.android.billetique.nfc.ticketing.offer.list.OfferViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OfferViewModelDefinition : Function2<Scope, ParametersHolder, OfferViewModel> {
    /**
     * getOrNull matches the handle by type among the injection-time arguments rather than by
     * position. It is found wherever it sits in the list.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OfferViewModel =
        OfferViewModel(
            // Uses an empty handle when none is passed as a parameter
            savedStateHandle = parametersHolder.getOrNull<SavedStateHandle>() ?: SavedStateHandle(),
            initStatusDelegate = scope.get(),
            getOffersUseCase = scope.get(),
            sdkTagManager = scope.get(),
            openBrowserUseCase = scope.get(),
            featureFlagRequester = scope.get()
        )
}
