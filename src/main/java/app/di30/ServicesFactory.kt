/*
 * Builds an NfcDelegateWithRefunds from five dependencies resolved directly as constructor
 * arguments.
 */
package app.di30

import app.core.result.CoroutinesDispatcherProvider
import org.koin.core.parameter.ParametersHolder
import app.services.contracts.RefundRepository
import org.koin.core.scope.Scope
import nfc.ugapdomain.usecases.CardIdUseCase
import nfc.ugapdomain.usecases.CardReaderFacade
import nfc.ugapdomain.usecases.NfcDelegateWithRefunds
import app.companion.WatchCompanionSession

class ServicesFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Kotlin evaluates these arguments left to right, so RefundRepository is resolved first, and a
     * missing CardReaderFacade binding throws only after the first two lookups have succeeded.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any = NfcDelegateWithRefunds(
        scope.get<RefundRepository>(RefundRepository::class, null, null),
        scope.get<CardIdUseCase>(CardIdUseCase::class, null, null),
        scope.get<CardReaderFacade>(CardReaderFacade::class, null, null),
        scope.get<CoroutinesDispatcherProvider>(CoroutinesDispatcherProvider::class, null, null),
        scope.get<WatchCompanionSession>(WatchCompanionSession::class, null, null)
    )
}
