package app.di30

import app.companion.WatchCompanionSession
import app.welsaren.NfcStatusDelegator
import cl1.a_2
import gf1.p_2

/**
 * Despite the class name, this yields an NfcStatusDelegator built from the WatchCompanionSession
 * in scope.
 */
class BillingServiceDefinition : p_2<a_2, yk1.a_2, NfcStatusDelegator> {
    override fun invoke(
        scope: a_2,
        parameters: yk1.a_2,
    ): NfcStatusDelegator {
        return NfcStatusDelegator(
            companionSession = scope.b(WatchCompanionSession::class, null, null),
        )
    }
}
