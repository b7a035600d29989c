/*
 * Supplies an AddPaymentViewModel, typed as ViewModel, from three dependencies looked up by class
 * in the Koin scope with no qualifier or parameters.
 */
package app.di30

import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import analytics.FeedbackTracker
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.AddPaymentViewModel
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.SignSoldeNixUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Yields AddPaymentViewModel. Unlike OldAddPaymentViewModel, it takes a
 * CoroutinesDispatcherProvider and no LanlaLinDelegate.
 */
class PaymentMeansViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        // dispatcherProvider comes from the same CoroutinesDispatcherProvider binding that
        // SoldeNixDetailViewModel and StifUserPaymentHomeViewModel receive in their definitions.
        // If that binding is missing, get throws and no view model is built.
        return AddPaymentViewModel(
            signSoldeNix = scope.get(SignSoldeNixUseCase::class, null, null),
            sdkTagManager = scope.get(FeedbackTracker::class, null, null),
            dispatcherProvider = scope.get(CoroutinesDispatcherProvider::class, null, null),
        )
    }
}
