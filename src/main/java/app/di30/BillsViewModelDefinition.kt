/*
 * Creates an NlWriteOfferViewModel from nine dependencies and returns it as a plain ViewModel.
 * Each dependency is fetched from the Koin scope by class, without a qualifier or parameters, and
 * every invoke builds a new instance.
 */
package app.di30

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import app.companion.WatchCompanionSession
import app.nfc.support.OfferSession
import app.nfc.support.SdkErrorHandler
import nfc.ugapdomain.usecases.GetExternalCardContractsUseCase
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import nl.dorratia.ClearNlDataUseCase
import nl.tallalix.NlWriteOfferViewModel
import nl.dortazo.LanlaLinDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BillsViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The arguments are positional, so these get calls must follow the order of
     * NlWriteOfferViewModel's constructor parameters. Reordering them can fail to compile, or,
     * where the types are compatible, pass a dependency to the wrong parameter.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        NlWriteOfferViewModel(
            scope.get(WatchCompanionSession::class, null, null),
            scope.get(OfferSession::class, null, null),
            scope.get(SelreVikUseCase::class, null, null),
            scope.get(PendingOperationUseCase::class, null, null),
            scope.get(GetExternalCardContractsUseCase::class, null, null),
            scope.get(LanlaLinDelegate::class, null, null),
            scope.get(FeedbackTracker::class, null, null),
            scope.get(ClearNlDataUseCase::class, null, null),
            scope.get(SdkErrorHandler::class, null, null),
        )
}
