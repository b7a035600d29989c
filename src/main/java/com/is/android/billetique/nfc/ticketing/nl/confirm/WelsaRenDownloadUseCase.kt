package com.`is`.android.billetique.nfc.ticketing.nl.confirm

import android.content.Context
import android.content.Intent
import api.fetchSubscriptions
import com.calberio.core.utilities.result.getOrNull
import nfc.ugapdomain.usecases.ConnectIdProvider
import app.services.contracts.SubscriptionRepository
import contract.nl.SubscriptionStatus

class WelsaRenDownloadUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: SubscriptionRepository,
) {
    /**
     * With fromContract, picks the subscription whose contract id equals the repository's
     * subscription count; otherwise picks the first INITIALIZED one. Returns silently when there
     * is no user id, the fetch fails or nothing matches.
     */
    suspend operator fun invoke(context: Context, fromContract: Boolean = false) {
        val connectId = connectIdProvider.idfmUserFlow() ?: return
        val currentSubscriptionPlan = fetchSubscriptions(
            repository.getSubscriptionPlans(),
            connectId
        )

        val subscription = currentSubscriptionPlan.getOrNull()
            ?.let {
                if (fromContract) it.firstOrNull {
                    it.getContractId() == repository.getSubscriptionCount()
                }
                else it.firstOrNull {
                    it.getStatus().getState() == SubscriptionStatus.INITIALIZED
                }
            } ?: return

        // An already-downloaded PDF is opened directly. The service starts only when no file is on
        // disk.
        if (!WelsaRenDownloaderService.openContractIfExists(context, subscription.getContractId().toString())) {
            context.startService(
                Intent(context, WelsaRenDownloaderService::class.java).apply {
                    WelsaRenDownloaderService.putSubscriptionExtras(
                        intent = this,
                        subscriptionId = subscription.getContractId().toString(),
                        contractStatus = subscription.getStatus().getState().toString()
                    )
                }
            )
        }
    }
}
