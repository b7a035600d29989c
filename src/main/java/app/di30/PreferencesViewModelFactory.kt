package app.di30

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import app.repository.contract.StateSource
import org.koin.core.scope.Scope
import app.nfc.support.SdkErrorHandler
import nfc.ugapdomain.usecases.CardIdUseCase
import obbeza.redirect.ObbezaRedirectViewModel
import app.companion.WatchCompanionSession

/**
 * Builds ObbezaRedirectViewModel. Arguments are positional and must follow the constructor's order.
 * A cast throws if the scope returns a different type.
 */
class PreferencesViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = ObbezaRedirectViewModel(
        scope.get<SharedPreferences>(SharedPreferences::class, null, null),
        scope.get<StateSource>(StateSource::class, null, null),
        scope.get<CardIdUseCase>(CardIdUseCase::class, null, null),
        scope.get<WatchCompanionSession>(WatchCompanionSession::class, null, null),
        scope.get<SdkErrorHandler>(SdkErrorHandler::class, null, null)
    )
}
