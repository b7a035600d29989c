/*
 * Opens or downloads the document for one subscription of the current connect user. It fetches the
 * connect id and the subscription plans, then picks one plan and hands its contract id to the
 * downloader service. If the contract's PDF is already on disk, the service's helper opens it;
 * otherwise the service is started with the id and status as extras. Nothing happens when there is
 * no connect id, no plan result or no matching plan.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.confirm

import android.content.Context
import android.content.Intent
import com.calberio.core.utilities.result.getOrNull
import nfc.ugapdomain.usecases.ConnectIdProvider
import app.services.contracts.SubscriptionRepository
import contract.nl.SubscriptionStatus
import org.mobilenativefoundation.store.store5.impl.extensions.get

class WelsaRenDownloadUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: SubscriptionRepository,
) {
    suspend operator fun invoke(context: Context, fromContract: Boolean = false) {
        val connectId = connectIdProvider.fetchId() ?: return
        val currentSubscriptionPlan = repository.getSubscriptionPlans().get(connectId)

        val subscription = currentSubscriptionPlan.getOrNull()
            ?.let {
                // With fromContract, the match is the plan whose contractId equals the
                // repository's subscription count; otherwise it is the first plan still
                // INITIALIZED. If no plan matches, the result is null and the call returns.
                if (fromContract) it.firstOrNull {
                    it.contractId == repository.getSubscriptionCount()
                }
                else it.firstOrNull {
                    it.status.status == SubscriptionStatus.INITIALIZED
                }
            } ?: return

        // The helper launches the viewer itself when the file exists, so the service starts only
        // when it returns false, which includes a missing documents directory.
        if (!WelsaRenDownloaderService.openContractIfExists(context, subscription.contractId.toString())) {
            context.startService(
                Intent(context, WelsaRenDownloaderService::class.java).apply {
                    WelsaRenDownloaderService.putSubscriptionExtras(
                        intent = this,
                        subscriptionId = subscription.contractId.toString(),
                        contractStatus = subscription.status.status.toString()
                    )
                }
            )
        }
    }
}
