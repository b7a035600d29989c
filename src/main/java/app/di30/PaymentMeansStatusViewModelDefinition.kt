/*
 * Supplies an OldAddPaymentViewModel built from three scope lookups and typed as ViewModel, with a
 * new view model on every invoke.
 */
package app.di30

import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.OldAddPaymentViewModel
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.SignSoldeNixUseCase
import nl.dortazo.LanlaLinDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Yields OldAddPaymentViewModel. Unlike AddPaymentViewModel, it needs an LanlaLinDelegate
 * and gets no CoroutinesDispatcherProvider.
 */
class PaymentMeansStatusViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        // signSoldeNix and sdkTagManager are resolved through the same SignSoldeNixUseCase and
        // FeedbackTracker bindings that PaymentMeansViewModelDefinition uses.
        return OldAddPaymentViewModel(
            delegate = scope.get(LanlaLinDelegate::class, null, null),
            signSoldeNix = scope.get(SignSoldeNixUseCase::class, null, null),
            sdkTagManager = scope.get(FeedbackTracker::class, null, null),
        )
    }
}
