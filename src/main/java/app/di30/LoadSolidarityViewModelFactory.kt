/*
 * Builds a LoadSolidarityViewModel from five dependencies taken out of the Koin scope. Each is
 * resolved into a local before the constructor runs, so a missing binding throws without creating
 * the view model.
 */
package app.di30

import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import app.core.LinkOpener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import solidarity.ui.LoadSolidarityViewModel
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import app.companion.WatchCompanionSession

class LoadSolidarityViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>(CoroutinesDispatcherProvider::class, null, null)
        val pendingOperationUseCase = scope.get<PendingOperationUseCase>(PendingOperationUseCase::class, null, null)
        val selreVikUseCase = scope.get<SelreVikUseCase>(SelreVikUseCase::class, null, null)
        val linkOpener = scope.get<LinkOpener>(LinkOpener::class, null, null)
        val watchCompanionSession = scope.get<WatchCompanionSession>(WatchCompanionSession::class, null, null)
        // Here PendingOperationUseCase comes before SelreVikUseCase, the reverse of the recovery
        // factories; keep this list matched to this constructor rather than copying from them.
        return LoadSolidarityViewModel(
            coroutinesDispatcherProvider,
            pendingOperationUseCase,
            selreVikUseCase,
            linkOpener,
            watchCompanionSession
        )
    }
}
