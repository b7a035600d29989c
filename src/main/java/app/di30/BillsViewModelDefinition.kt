package app.di30

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import app.companion.WatchCompanionSession
import app.nfc.support.OfferSession
import app.nfc.support.SdkErrorHandler
import nfc.ugapdomain.usecases.GetExternalCardContractsUseCase
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import cl1.a_2
import gf1.p_2
import nl.dorratia.ClearNlDataUseCase
import nl.tallalix.NlWriteOfferViewModel
import nl.dortazo.LanlaLinDelegate

/**
 * Despite the class name, this yields an NlWriteOfferViewModel.
 */
class BillsViewModelDefinition : p_2<a_2, yk1.a_2, ViewModel> {
    /**
     * Arguments are positional, so their order must match the NlWriteOfferViewModel constructor. A
     * parameter added there must be inserted here at the same position.
     */
    override fun invoke(scope: a_2, parameters: yk1.a_2): ViewModel =
        NlWriteOfferViewModel(
            scope.b(WatchCompanionSession::class, null, null),
            scope.b(OfferSession::class, null, null),
            scope.b(SelreVikUseCase::class, null, null),
            scope.b(PendingOperationUseCase::class, null, null),
            scope.b(GetExternalCardContractsUseCase::class, null, null),
            scope.b(LanlaLinDelegate::class, null, null),
            scope.b(FeedbackTracker::class, null, null),
            scope.b(ClearNlDataUseCase::class, null, null),
            scope.b(SdkErrorHandler::class, null, null),
        )
}
