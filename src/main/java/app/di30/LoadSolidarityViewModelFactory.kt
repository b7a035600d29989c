package app.di30

import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import app.core.LinkOpener
import parameter.ParametersHolder
import scope.ScopeContext
import solidarity.ui.LoadSolidarityViewModel
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import app.companion.WatchCompanionSession

/**
 * Builds LoadSolidarityViewModel from five scope lookups. All are resolved before construction, so
 * a failed cast leaves no half-built instance.
 */
class LoadSolidarityViewModelFactory : Function2<ScopeContext, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): ViewModel {
        val coroutinesDispatcherProvider = scope.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
        val pendingOperationUseCase = scope.get(PendingOperationUseCase::class, null, null) as PendingOperationUseCase
        val selreVikUseCase = scope.get(SelreVikUseCase::class, null, null) as SelreVikUseCase
        val linkOpener = scope.get(LinkOpener::class, null, null) as LinkOpener
        val watchCompanionSession = scope.get(WatchCompanionSession::class, null, null) as WatchCompanionSession
        // Argument order mirrors the constructor's parameter order, not the order of lookup.
        return LoadSolidarityViewModel(
            coroutinesDispatcherProvider,
            pendingOperationUseCase,
            selreVikUseCase,
            linkOpener,
            watchCompanionSession
        )
    }
}
