/*
 * Builds an NfcStatusDelegator whose initStatusDelegate is the WatchCompanionSession resolved from
 * the Koin scope with no qualifier and no parameters, so each invoke call constructs a fresh
 * delegator.
 */
package app.di30

import app.companion.WatchCompanionSession
import app.welsaren.NfcStatusDelegator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BillingServiceDefinition : Function2<Scope, ParametersHolder, NfcStatusDelegator> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): NfcStatusDelegator {
        return NfcStatusDelegator(
            initStatusDelegate = scope.get(WatchCompanionSession::class, null, null),
        )
    }
}
