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
        return OldAddPaymentViewModel(
            lanlaLinDelegate = scope.get(LanlaLinDelegate::class, null, null),
            signPaymentUseCase = scope.get(SignSoldeNixUseCase::class, null, null),
            feedbackTracker = scope.get(FeedbackTracker::class, null, null),
        )
    }
}
