/*
 * Signs the user's pending subscription contract by resolving the user id, picking the first
 * contract with INITIALIZED status, storing the chosen consent duration and requesting its
 * receipt. It then starts the download service and clears both subscription caches. A missing user
 * or initialized contract returns an IllegalStateException error.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.confirm

import android.content.Context
import app.companion.WatchCompanionSession as ActiveCompanionSessionSet
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionContractRepository
import app.services.contracts.SubscriptionRepository
import org.mobilenativefoundation.store.store5.impl.extensions.get
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import contract.nl.ConsentDuration
import contract.nl.SubscriptionStatus
import nfc.ugapdomain.usecases.ConnectIdProvider

/**
 * The companion session interface is implemented by forwarding its members to initStatusDelegate.
 */
class NlSignContractUseCase(
        private val connectIdProvider: ConnectIdProvider,
        private val repository: SubscriptionContractRepository,
        private val mobilityAccountRepository: ConnectRepository,
        private val welsaRenRepository: SubscriptionRepository,
        initStatusDelegate: ActiveCompanionSessionSet,
) : ActiveCompanionSessionSet by initStatusDelegate {

    suspend operator fun invoke(dataRetention: ConsentDuration, context: Context): Result<Unit> {
        val userId = connectIdProvider.fetchId() ?: return Result.Error(IllegalStateException())
        // A failed plan fetch becomes null and ends in the same error as finding no initialized
        // contract.
        val contracts = welsaRenRepository.getSubscriptionPlans().get(userId).getOrNull()
        val contractId = contracts?.find { it.status.status == SubscriptionStatus.INITIALIZED }?.contractId
                ?: return Result.Error(IllegalStateException())
        // Consent is written before the receipt request, so it stays stored even when that request
        // fails.
        mobilityAccountRepository.updateConsent(userId, dataRetention, contractId.toString())
        val signResult = repository.getSubscriptionReceipt(contractId.toString())
        if (signResult is Result.Error) {
            return signResult
        }
        // Reached only after a successful receipt request.
        WelsaRenDownloaderService.notifyDownloadStarted(context, contractId.toString())
        // Invalidate cached subscription and contract data
        welsaRenRepository.observeSubscriptionStatus().clear()
        welsaRenRepository.getSubscriptionPlans().clear()
        return Result.Success(Unit)
    }

}
