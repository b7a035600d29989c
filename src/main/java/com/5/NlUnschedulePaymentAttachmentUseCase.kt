package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import nfc.ugapdomain.usecases.ConnectIdProvider
import com.`is`.android.billetique.nfc.dal.repositories.MobilityAccountRepository
import repositories.NlContractRepository
import repositories.NlPaymentMeansRepository
import sourceutil.fetch
import sourceutil.refresh

class NlUnschedulePaymentAttachmentUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val welsaRenRepository: NlContractRepository,
    private val mobilityAccountRepository: MobilityAccountRepository,
    private val repository: NlPaymentMeansRepository
) {

    /**
     * Fails without side effects when no connect id or selected contract is found; otherwise
     * always reloads caches before returning.
     */
    suspend operator fun invoke(soldeNixId: Int): Result<Unit> {
        val connectId = connectIdProvider.getConnectId() ?: return Result.Error(IllegalStateException())

        val contracts = welsaRenRepository.contracts.fetch(connectId).getOrNull()
        // The selected contract id is read again for each candidate
        val contract = contracts?.find { it.id == welsaRenRepository.selectedContractId }
            ?: return Result.Error(IllegalStateException())
        // The outcome is held unchecked, so the reload below runs even when unscheduling failed.
        val unscheduleResult = repository.unschedulePaymentAttachment(contract.id.toString(), soldeNixId.toString())

        // Invalidate and reload the cached contracts and mobility accounts
        welsaRenRepository.cache.clear()
        welsaRenRepository.contracts.refresh(connectId)
        mobilityAccountRepository.accounts.refresh(connectId)

        // Refresh results are ignored; only the unschedule outcome reaches the caller.
        return unscheduleResult
    }
}
