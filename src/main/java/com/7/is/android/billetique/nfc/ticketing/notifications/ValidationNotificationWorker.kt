/*
 * Waits ten seconds, then reads the pending request type from the injected WatchCompanionSession
 * and passes it to GetSupportUseCase to load support content. Each contract that is available and
 * of QUANTITY type goes through a low-counter check. That check posts a notification on the main
 * dispatcher when the TicketCounterLow category is enabled and the remaining count is below the
 * stored threshold. Dependencies come from Koin through inject().
 */
package com.`7`.`is`.android.billetique.nfc.ticketing.notifications

import com.`is`.android.billetique.nfc.user.preferences.notifications.NotificationCategory
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.calypso.Contract2
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import com.calberio.core.utilities.result.getOrNull
import app.core.result.CoroutinesDispatcherProvider
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import app.notification2.showNotification
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.preferences.contract.PreferenceStore
import resources.R
import app.companion.WatchCompanionSession
import app.ticketing.intervals.TicketingPrefs
import nfc.ugapdomain.usecases.GetSupportUseCase

class ValidationNotificationWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {

    private val ticketingRepository: WatchCompanionSession by inject()
    private val settingsStore: PreferenceStore by inject()
    private val stationData: CoroutinesDispatcherProvider by inject()
    private val supportContentRepository: GetSupportUseCase by inject()

    companion object {}

    /**
     * Uses the default label resource when descriptionText is null or empty; otherwise the check
     * makes the non-null assertion hold.
     */
    private fun contractLabel(context: Context, contract: Contract2): String {
        return if (contract.descriptionText.isNullOrEmpty()) {
            context.getString(R.string.contract_default_label)
        } else {
            contract.descriptionText!!
        }
    }

    /**
     * Returns success in every case, including when the use case yields no content and nothing is
     * notified.
     */
    override suspend fun doWork(): Result {
        delay(10.seconds)

        val request = ticketingRepository.pendingRequest.type
        val supportContent = supportContentRepository.invoke(request).getOrNull()
        Logger.d("supportContent is null ? ${supportContent == null}")
        handleContractsNotification(supportContent?.selectedContracts)

        return Result.success()
    }

    private suspend fun handleContractsNotification(contracts: List<Contract2>?) {
        // A null or empty contract list ends the work without any notification.
        if (contracts.isNullOrEmpty()) return
        for (contract in contracts) {
            if (contract.isAvailable() && contract.validityType == ContractType.QUANTITY) {
                notifyCounterIfNeeded(contract, appContext)
            }
        }
    }

    private suspend fun notifyCounterIfNeeded(contract: Contract2, context: Context) {
        // Returns early when the TicketCounterLow notification category is turned off in
        // TicketingPrefs.
        if (!TicketingPrefs.isNotificationEnabled(context, NotificationCategory.TicketCounterLow)) return
        // A null counter or count skips the contract; the comparison is strict, so with a
        // threshold of 3 a count of 2 notifies and a count of 3 does not.
        contract.counter?.count?.let { counter ->
            if (counter < settingsStore.readInt(context)) {
                withContext(stationData.main) {
                    val contractLabel = contractLabel(context, contract)
                    // The count both selects the plural form and is formatted into the body text.
                    val notificationBody = context.resources.getQuantityString(
                        R.plurals.ticket_counter_low,
                        counter,
                        counter
                    )
                    context.showNotification(
                        contractLabel,
                        notificationBody,
                        1
                    )
                }
            }
        }
    }
}
