package app.di30

import app.core.result.CoroutinesDispatcherProvider
import parameter.ParametersHolder
import app.services.contracts.RefundRepository
import scope.ScopeContext
import nfc.ugapdomain.usecases.CardIdUseCase
import nfc.ugapdomain.usecases.CardReaderFacade
import nfc.ugapdomain.usecases.NfcDelegateWithRefunds
import app.companion.WatchCompanionSession

/**
 * Builds NfcDelegateWithRefunds, returned as Any. A null from any lookup makes its non-null cast
 * throw NullPointerException before construction.
 */
class ServicesFactory : Function2<ScopeContext, ParametersHolder, Any> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): Any = NfcDelegateWithRefunds(
        scope.get(RefundRepository::class, null, null) as RefundRepository,
        scope.get(CardIdUseCase::class, null, null) as CardIdUseCase,
        scope.get(CardReaderFacade::class, null, null) as CardReaderFacade,
        scope.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider,
        scope.get(WatchCompanionSession::class, null, null) as WatchCompanionSession
    )
}
