/*
 * Combines two store reads keyed by the connect id: the account's payment means and the
 * subscription plans. The payment-means read must succeed, but a failed plans read only leaves
 * every item inactive. forceRefresh makes both reads use fresh instead of get, bypassing any
 * cached value.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * The account's payment means. The one the selected contract uses is active and carries that
 * contract's reference, as in the payment means list.
 */
class GetPaymentMeansUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository,
    private val subscriptionRepository: SubscriptionRepository,
) {

    suspend operator fun invoke(forceRefresh: Boolean = false): Result<List<SoldeNixItem>> {
        // With no connect id the call ends with an error before either store is read.
        val connectId = connectIdProvider.fetchId() ?: return Result.Error(IllegalStateException())
        val accounts = repository.getAccounts()
        val soldeNixes = if (forceRefresh) accounts.fresh(connectId) else accounts.get(connectId)
        if (soldeNixes is Result.Error) return soldeNixes
        val plans = subscriptionRepository.getSubscriptionPlans()
        // The selected contract is the plan whose contractId equals getSubscriptionCount(). No
        // match, or a failed read, gives null.
        val contract = (if (forceRefresh) plans.fresh(connectId) else plans.get(connectId)).getOrNull()
            ?.firstOrNull { it.contractId == subscriptionRepository.getSubscriptionCount() }
        return Result.Success((soldeNixes as Result.Success).data.map { soldeNix ->
            val active = contract != null && contract.soldeNix?.id == soldeNix.id
            soldeNix.toSoldeNixItem(
                isActive = active,
                contractReference = if (active) "${contract?.contractId} - ${contract?.type}" else null
            )
        })
    }
}
