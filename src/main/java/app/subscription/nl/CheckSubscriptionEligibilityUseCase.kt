/*
 * Decides whether a subscription may go ahead by reading the subscription detail for the
 * repository's current subscription count and turning its eligibility flag and reason text into
 * success or an error. When not resuming, subscriptions are refreshed first. When resuming with no
 * count, a contracts lookup supplies the first INITIALIZED contract, whose cache is cleared before
 * the detail is read.
 */
package app.dortazo.nl

import app.services.contracts.SubscriptionRepository
import app.welsaren.GetNlContractsUseCase
import app.ticketing.error.ApiException2
import com.calberio.core.utilities.result.Result
import contract.nl.SubscriptionStatus

class CheckSubscriptionEligibilityUseCase(
    private val repo: SubscriptionRepository,
    private val getContractsUseCase: GetNlContractsUseCase
) {
    suspend fun checkEligibility(resumeSubscription: Boolean): Result<Unit> {
        if (!resumeSubscription) repo.refreshSubscriptions() else {
            if (repo.getSubscriptionCount() == null) {
                // A failed lookup or a missing initialized contract is ignored
                (getContractsUseCase(forcedToUpdate = false) as? Result.Success)?.let { result ->
                    runCatching {
                        repo.clearSubscriptionCache(
                            result.data.first { it.status.status in setOf(SubscriptionStatus.INITIALIZED) }.contractId
                        )
                    }
                }
            }
        }
        return when (val result =
            repo.getSubscriptionDetail(repo.getSubscriptionCount())) {
            is Result.Error -> result
            is Result.Success -> if (result.data.isEligible) {
                Result.Success(Unit)
            } else if (result.data.reason?.matches(Regex("Account holder with id:\\d+ is under 15 years old")) == true) {
                Result.Success(Unit)
            } else if (result.data.reason?.contains("You already have a subscription for this service offer") == true) {
                Result.Error(ApiException2(result.data.reason))
            } else
                Result.Error(Exception("Unknown reason"))
        }
    }

}
