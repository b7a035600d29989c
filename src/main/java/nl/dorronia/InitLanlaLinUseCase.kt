/*
 * Starts or resumes a subscription contract and, on success, pushes refresh requests so observers
 * reload. A connect ID is needed first. The validity bounds come from the caller, then from the
 * eligible-dates source, and otherwise from the current time. One repository call either creates
 * or searches the subscription. Only a successful result triggers the emits and the cache clear,
 * which uses the returned subscription ID.
 */
package nl.dorronia

import app.services.contracts.SubscriptionRepository
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import contract.nl.InitSubscription
import contract.nl.SingleContractRequest
import contract.nl.TargetMediaType
import nfc.ugapdomain.usecases.CardIdUseCase
import nfc.ugapdomain.usecases.ConnectIdProvider
import app.companion.WatchCompanionSession
import flows.emitValue
import java.util.Date

/**
 * Initializes a new NL subscription contract.
 *
 * Fetches the connect ID, resolves the eligible validity dates,
 * creates (or searches) a subscription for the current support,
 * then publishes the new contract through the repository.
 * All session members are forwarded to the given delegate.
 */
class InitLanlaLinUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: SubscriptionRepository,
    private val getCardId: CardIdUseCase,
    private val getEligibleDatesUseCase: DelegatingLanlaLinState,
    delegate: WatchCompanionSession
) : WatchCompanionSession by delegate {

    suspend operator fun invoke(
        targetMediaType: TargetMediaType,
        validityStartDate: Date,
        eligibleDates: Pair<Date, Date>?,
        resumeSubscription: Boolean

    ): Result<InitSubscription> {
        // No repository call is made without a connect ID; if it is missing, an error is returned
        // at once.
        val connectId = connectIdProvider.fetchId()
            ?: return Result.Error(IllegalStateException("InitLanlaLin no connectId found"))

        // Three-step fallback: the caller's pair wins, then a successful getEligibleDates result
        // gives min and max, and otherwise both bounds are the current time; for example, a null
        // pair plus an error result gives minDate equal to maxDate, both now.
        val (minDate, maxDate) = eligibleDates
            ?: getEligibleDatesUseCase.getEligibleDates().getOrNull()?.let { it.minValidityDate to it.maxValidityDate }
            ?: (Date() to Date())

        // When resumeSubscription is false a new subscription is created; when it is true the
        // existing one is searched for instead.
        val result = if (!resumeSubscription) {
            val cardId = getCardId.getCardId(pendingRequest.type)

            repository.createSubscription(
                validityStartDate = validityStartDate,
                targetMediaType = targetMediaType,
                cardId = cardId,
                subscriptionStartDateMin = minDate,
                subscriptionStartDateMax = maxDate
            )
        } else {
            // Resuming needs the stored count, which is passed on as subscriptionId; a null count
            // ends with a message-less error before the card lookup runs.
            val contractCount = repository.getSubscriptionCount()
                ?: return Result.Error(IllegalStateException())

            val cardId = getCardId.getCardId(pendingRequest.type)

            repository.searchSubscriptions(
                subscriptionId = contractCount,
                validityStartDate = validityStartDate,
                targetMediaType = targetMediaType,
                cardId = cardId,
                subscriptionStartDateMin = minDate,
                subscriptionStartDateMax = maxDate
            )
        }

        // Errors and other non-success results pass through unchanged, with no emits and no cache
        // clear.
        return when (result) {
            is Result.Success -> {
                // Both emits use the connect ID fetched above, so the plans and the
                // single-contract request refer to the same connect ID.
                repository.getSubscriptionPlans().emitValue(connectId)
                repository.observeSubscriptions().emitValue(
                    SingleContractRequest(
                        connectId = connectId,
                        contractId = result.data.subscriptionId
                    )
                )
                // The cache entry for the new subscription ID is cleared only after both emits,
                // and the success result is then returned unchanged.
                repository.clearSubscriptionCache(result.data.subscriptionId)
                result
            }
            else -> result
        }
    }
}
