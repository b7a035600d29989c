/*
 * Runs three steps in a fixed order. It first resolves the connect id and the selected contract
 * id, then posts the payment link, then reads the contract back from the subscriptions store keyed
 * by both ids. Any failure on the way returns an error and stops. forceRefresh decides whether the
 * final read bypasses the cache.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import app.services.contracts.SubscriptionContractRepository
import app.services.contracts.SubscriptionRepository
import com.calberio.core.utilities.result.Result
import contract.nl.SingleContractRequest
import contract.nl.WelsaRen
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * Attaches a payment mean to the selected contract, from [attachmentDate] when given, and answers
 * the contract as it stands after that.
 */
class LinkSoldeNixToSubscriptionUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val subscriptionRepository: SubscriptionRepository,
    private val subscriptionContractRepository: SubscriptionContractRepository,
) {

    suspend operator fun invoke(
        soldeNixId: Int,
        soldeNixName: String,
        attachmentDate: String?,
        forceRefresh: Boolean = false,
    ): Result<WelsaRen> {
        val connectId = connectIdProvider.fetchId() ?: return Result.Error(IllegalStateException())
        // The contract id comes from getSubscriptionCount(). A null means no contract is selected,
        // so nothing is sent.
        val contractId = subscriptionRepository.getSubscriptionCount() ?: return Result.Error(IllegalStateException())
        val linked = subscriptionContractRepository.addSubscriptionPayment(contractId, soldeNixId, soldeNixName, attachmentDate)
        // A failed link returns its own error, and the contract is not read back.
        if (linked is Result.Error) return linked
        val contract = subscriptionRepository.observeSubscriptions()
        val request = SingleContractRequest(connectId, contractId)
        return if (forceRefresh) contract.fresh(request) else contract.get(request)
    }
}
