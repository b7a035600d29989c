package app.di30

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import parameter.ParametersHolder
import app.repository.contract.StateSource
import scope.ScopeContext
import app.nfc.support.SdkErrorHandler
import nfc.ugapdomain.usecases.CardIdUseCase
import obbeza.redirect.ObbezaRedirectViewModel
import app.companion.WatchCompanionSession

/**
 * Builds ObbezaRedirectViewModel. Arguments are positional and must follow the constructor's order.
 * A cast throws if the scope returns a different type.
 */
class PreferencesViewModelFactory : Function2<ScopeContext, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): ViewModel = ObbezaRedirectViewModel(
        scope.get(SharedPreferences::class, null, null) as SharedPreferences,
        scope.get(StateSource::class, null, null) as StateSource,
        scope.get(CardIdUseCase::class, null, null) as CardIdUseCase,
        scope.get(WatchCompanionSession::class, null, null) as WatchCompanionSession,
        scope.get(SdkErrorHandler::class, null, null) as SdkErrorHandler
    )
}
