/*
 * Wraps the scope's UserFlowSource in a new ConnectIdProviderFlow on each call. The result is
 * typed Any, so the Koin binding decides what type callers receive.
 */
package app.di30

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nfc.ugapdomain.usecases.ConnectIdProviderFlow
import app.userinfo.consent.UserFlowSource

class CardViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val userFlowSource = scope.get<UserFlowSource>(UserFlowSource::class, null, null)
        return ConnectIdProviderFlow(userFlowSource)
    }
}
