package app.services.contracts

import account.mobility.MobilityAccount
import com.calberio.core.utilities.result.Result
import contract.nl.InitSubscription
import contract.nl.WelsaRen
import contract.nl.SingleContractRequest
import contract.nl.SubscriptionStep
import contract.nl.TargetMediaType
import eligibility.SubscriptionEligibility
import java.util.Date
import org.mobilenativefoundation.store.store5.Store

/**
 * searchSubscriptions and createSubscription take the same validity date, media type, card and
 * start-date window. Only searchSubscriptions also takes a subscription id, and both return
 * InitSubscription.
 */
interface SubscriptionRepository {
    /**
     * The count is nullable, so callers must handle null separately from zero.
     */
    fun getSubscriptionCount(): Int?
    fun observeSubscriptions(): Store<SingleContractRequest, Result<WelsaRen>>
    suspend fun refreshSubscriptions()
    /**
     * This is not suspend, unlike refreshSubscriptions. It takes the same Int contract id as
     * cancelRenewal and submitSubscriptionStep.
     */
    fun clearSubscriptionCache(contractId: Int)
    suspend fun cancelRenewal(contractId: Int): Result<Unit>

    /**
     * Starts a subscription for the given subscription id
     * @param subscriptionId The subscription id
     * @param validityStartDate Purchase start date
     * @param targetMediaType Media type
     * @param cardId Card identifier
     * @param subscriptionStartDateMin Earliest allowed start
     * @param subscriptionStartDateMax Latest allowed start
     * @return Result containing the subscription initialization
     */
    suspend fun searchSubscriptions(
        subscriptionId: Int,
        validityStartDate: Date,
        targetMediaType: TargetMediaType,
        cardId: String,
        subscriptionStartDateMin: Date,
        subscriptionStartDateMax: Date
    ): Result<InitSubscription>

    /**
     * Get subscription status
     * @return Store emitting MobilityAccount
     */
    fun observeSubscriptionStatus(): Store<String, Result<MobilityAccount>>

    /**
     * Retrieves the eligibility of a subscription
     * @param subscriptionId The subscription ID
     * @return Result containing the subscription eligibility
     */
    suspend fun getSubscriptionDetail(subscriptionId: Int?): Result<SubscriptionEligibility>

    /**
     * Get all subscriptions
     * @return Store emitting subscriptions
     */
    fun getSubscriptionPlans(): Store<String, Result<List<WelsaRen>>>


    /**
     * Perform SUB flow step
     */
    suspend fun submitSubscriptionStep(
        contractId: Int,
        lastSubscriptionStep: SubscriptionStep
    ): Result<Unit>

    /**
     * Create a subscription
     * @param validityStartDate Purchase start date
     * @param targetMediaType Media type
     * @param cardId Card identifier
     * @param subscriptionStartDateMin Earliest allowed start
     * @param subscriptionStartDateMax Latest allowed start
     * @return Result containing the subscription initialization
     */
    suspend fun createSubscription(
        validityStartDate: Date,
        targetMediaType: TargetMediaType,
        cardId: String,
        subscriptionStartDateMin: Date,
        subscriptionStartDateMax: Date
    ): Result<InitSubscription>
}
