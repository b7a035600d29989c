/*
 * Calls updateSoldeNix with a contract's id and the given SoldeNix id, after looking up the
 * connect id and picking that contract from the subscription plans. The plans store is then
 * cleared and fetched again, and the accounts store is fetched again, before the update's result
 * is returned.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionContractRepository
import app.services.contracts.SubscriptionRepository
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

class NlUnschedulePaymentAttachmentUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val subscriptionRepository: SubscriptionRepository,
    private val connectRepository: ConnectRepository,
    private val subscriptionContractRepository: SubscriptionContractRepository
) {

    suspend operator fun invoke(soldeNixId: Int): Result<Unit> {
        // Without a connect id nothing is fetched or sent, and the caller gets an error result.
        val connectId = connectIdProvider.fetchId() ?: return Result.Error(IllegalStateException())

        // getOrNull turns a failed plan fetch into null, so both a failed load and a missing match
        // end in the same error below.
        val contracts = subscriptionRepository.getSubscriptionPlans().get(connectId).getOrNull()
        // The selected contract id is read again for each candidate
        val contract = contracts?.find { it.contractId == subscriptionRepository.getSubscriptionCount() }
            ?: return Result.Error(IllegalStateException())
        // This result is kept without being checked, so the refresh below runs whether the update
        // succeeded or failed.
        val unscheduleResult = subscriptionContractRepository.updateSoldeNix(contract.contractId.toString(), soldeNixId.toString())

        // Invalidate and reload the cached contracts and mobility accounts
        subscriptionRepository.getSubscriptionPlans().clear(connectId)
        // Calling fresh right after clear makes the store load the plans anew instead of serving
        // the removed cache entry.
        subscriptionRepository.getSubscriptionPlans().fresh(connectId)
        connectRepository.getAccounts().fresh(connectId)

        return unscheduleResult
    }
}
