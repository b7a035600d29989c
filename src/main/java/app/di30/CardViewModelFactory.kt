package app.di30

import parameter.ParametersHolder
import scope.ScopeContext
import nfc.ugapdomain.usecases.ConnectIdProviderFlow
import app.userinfo.consent.UserFlowSource

/**
 * Returns a ConnectIdProviderFlow built on UserFlowSource, typed as Any rather than ViewModel.
 */
class CardViewModelFactory : Function2<ScopeContext, ParametersHolder, Any> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): Any {
        val userFlowSource = scope.get(UserFlowSource::class, null, null) as UserFlowSource
        return ConnectIdProviderFlow(userFlowSource)
    }
}
