package nl.dorronia

import app.core.result.CoroutinesDispatcherProvider
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import logging.Logger2
import app.services.contracts.SubscriptionRepository
import com.calberio.core.utilities.result.Result
import contract.nl.WelsaRen
import contract.nl.SubscriptionState
import contract.nl.SubscriptionStatus
import kotlinx.coroutines.withContext
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * Determines the NL subscription state of the connected user.
 *
 * Reads the NL contracts (fetched again when paired) and maps them to a [SubscriptionState]:
 *  - no contract → [SubscriptionState.NoSubscription] (or
 *    [SubscriptionState.LanlaLinDisabled] when the NLP subscription feature flag is off)
 *  - one contract in [SubscriptionStatus.INITIALIZED] →
 *    [SubscriptionState.SubscriptionInProgress] (carrying the contract step and card type)
 *  - one contract in any other state → [SubscriptionState.NlSubscribed]
 *  - multiple contracts with one in progress → [SubscriptionState.SubscriptionInProgress],
 *    otherwise → [SubscriptionState.MultipleNl]
 *
 * A failure carrying a code other than 500 is reported as [SubscriptionState.NoSubscription].
 */
class CheckNlContractsForSubscriptionUseCase(
    private val repository: SubscriptionRepository,
    private val connectIdProvider: ConnectIdProvider,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    featureFlagSource: FeatureFlagService
) {
    /**
     * Read once at construction, so an existing instance does not see a later flag change.
     */
    private val featureFlagDisabled = !featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.nlpSubscriptionFlag)
    suspend operator fun invoke(isPaired: Boolean): Result<SubscriptionState> = withContext(dispatcherProvider.io) {
        val connectId = connectIdProvider.fetchId() ?: return@withContext Result.Error(IllegalStateException("CheckNlContractsForSubscription connectId not found"))
        // When unpaired the contracts are read with get; when paired, fresh forces a new fetch.
        val response =
            if (!isPaired) repository.getSubscriptionPlans().get(connectId) else repository.getSubscriptionPlans().fresh(connectId)

        var status: Result<SubscriptionState> = if (response is Result.Error) {
            response
        } else {
            try {
                Result.Success(mapState((response as Result.Success<List<WelsaRen>>).data))
            } catch (exception: Exception) {
                Logger2.logError(exception)
                Result.Error(exception)
            }
        }

        // Any failure with a code other than 500 becomes a NoSubscription success. A failure with
        // a null code or with 500 is returned unchanged.
        if (status is Result.Error && (status.code != null && status.code != 500)) {
            status = Result.Success(SubscriptionState.NoSubscription)
        }

        return@withContext status
    }

    /**
     * An empty list falls through to the flag branch, so the flag matters only when there are no
     * contracts. With several contracts, no subscription cache is cleared.
     */
    private fun mapState(
        response: List<WelsaRen>
    ) = when {
        (response.size == 1) -> {
            response.first().let { welsaRen ->
                if (welsaRen.status.status == SubscriptionStatus.INITIALIZED) {
                    // The single contract's cache is cleared whether or not it is still
                    // INITIALIZED.
                    repository.clearSubscriptionCache(welsaRen.contractId)
                    SubscriptionState.SubscriptionInProgress(
                        lastStep = welsaRen.lastSubscriptionStep,
                        lanlaLinType = welsaRen.cardType
                    )
                } else {
                    repository.clearSubscriptionCache(welsaRen.contractId)
                    SubscriptionState.NlSubscribed
                }
            }
        }

        (response.size > 1) -> {
            // The first INITIALIZED contract in list order is reported, and any others are
            // ignored.
            response.firstOrNull { it.status.status == SubscriptionStatus.INITIALIZED }?.let { welsaRen ->
                SubscriptionState.SubscriptionInProgress(
                    lastStep = welsaRen.lastSubscriptionStep,
                    lanlaLinType = welsaRen.cardType
                )
            } ?: SubscriptionState.MultipleNl
        }

        featureFlagDisabled -> SubscriptionState.LanlaLinDisabled
        else -> SubscriptionState.NoSubscription
    }
}
