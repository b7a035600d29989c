/*
 * Koin definition function that builds an OfferViewModel from eleven dependencies, each fetched
 * from the invoking scope with get(), whose type Kotlin infers from the named constructor
 * parameter; the parameters holder is not read.
 */
package app.di30

import androidx.lifecycle.ViewModel
import app.checkout.OfferViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SavedStateViewModelFactory2 : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = OfferViewModel(handle = scope.get(), delegate = scope.get(), sdkTagManager = scope.get(), getOffer = scope.get(), getUnUsedContracts = scope.get(), openBrowser = scope.get(), dispatcher = scope.get(), hasMissingInfos = scope.get(), getTicketsConflictMatrix = scope.get(), buyingDelegate = scope.get(), errorDelegate = scope.get())
}
