/*
 * Builds the user-menu subscription alerts for the current connect id from freshly fetched bills,
 * card categories and subscription plans. Any unpayable bill adds an unpaid-bill alert. An
 * inactive account, or a matching plan with no card that has not been restored, adds an
 * unattached-contract alert. An initialized plan adds a waiting-subscription alert. Fetch failures
 * are logged or become null rather than thrown, so they only suppress the related alert.
 */
package app.alerts2

import app.alerts.model.AlertItem
import app.mobility.support.ConnectionState
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import app.dortazo.nl.HasRestoredWelsaRenUseCase
import app.dortazo.nl.PassesSource
import app.util.fetchFresh
import billing.Bill
import billing.BillStatus
import billing.BillStoreRequest
import billing.isUnpayable
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import contract.nl.SubscriptionStatus
import logging.Logger2
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.impl.extensions.fresh as writePasses

class DefaultGetUserMenuAlertsUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val mobilityAccountRepository: ConnectRepository,
    private val welsaRenRepository: SubscriptionRepository,
    private val hasWelsaRenBeenRestored: HasRestoredWelsaRenUseCase,

    ) : PassesSource {

    override suspend fun fetchPasses(): List<AlertItem.SubscriptionAlert> {
        // With no id nothing is fetched and the result is an empty list.
        val connectId = connectIdProvider.fetchId() ?: return emptyList()
        val alerts = mutableListOf<AlertItem.SubscriptionAlert>()

        // writePasses is store5's fresh under an alias, so the bills are fetched fresh, with only
        // the connect id set in the request.
        val billsResult = mobilityAccountRepository.getContractTypes()
            .writePasses(BillStoreRequest(connectId, null, null, null))

        // Bills whose status cannot be read are logged and skipped
        val statusesResult: Result<List<BillStatus>> = when (billsResult) {
            is Result.Error -> billsResult
            is Result.Success -> try {
                // The outer catch turns any failure that escapes the per-bill handling into an
                // Error.
                Result.Success(
                    billsResult.data.mapNotNull { bill ->
                        try {
                            bill.status
                        } catch (e: Exception) {
                            Logger2.logMappingError(Bill::class.simpleName ?: "Unknown", bill, Exception(e))
                            null
                        }
                    }
                )
            } catch (e: Exception) {
                Logger2.logError(e)
                Result.Error(e)
            }
        }

        when (statusesResult) {
            is Result.Success -> if (statusesResult.data.any { it.isUnpayable() }) {
                alerts.add(UserUnpaidBill())
            }
            is Result.Error -> Logger2.logMessage(statusesResult.displayMessage)
        }

        // This is null when the fetch fails, so only an explicit true counts in the check below.
        val hasInactiveAccount = mobilityAccountRepository.getCardCategories()
            .fetchFresh()
            .getOrNull()
            ?.any { it.status == ConnectionState.INACTIVE }

        // A failed fetch, or no plan whose contractId matches getSubscriptionCount, gives null,
        // which turns off both plan-based checks below.
        val welsaRen = welsaRenRepository
            .getSubscriptionPlans()
            .writePasses(connectId)
            .getOrNull()
            ?.firstOrNull { it.contractId == welsaRenRepository.getSubscriptionCount() }

        // Short-circuiting means hasRestoredWelsaRen is only called for a found plan with a blank
        // card id.
        if (hasInactiveAccount == true ||
            (welsaRen != null &&
                    (welsaRen.cardId.isNullOrBlank() && !hasWelsaRenBeenRestored.hasRestoredWelsaRen()))
        ) {
            alerts.add(UnattachedContract())
        }

        if (welsaRen?.status?.status == SubscriptionStatus.INITIALIZED) {
            alerts.add(
                SubscriptionIsWaiting(
                    lastStep = welsaRen.lastSubscriptionStep,
                    subscriptionCardType = welsaRen.cardType
                )
            )
        }

        // Alerts come in a fixed order: unpaid bill, then unattached contract, then waiting
        // subscription.
        return alerts
    }

}
