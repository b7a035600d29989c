/*
 * Wraps a remote subscription service behind SubscriptionRepository and turns every outcome into a
 * Result. Account, contract-list and single-contract reads go through three Store caches that keep
 * entries in memory for five minutes. The contract fetchers first read the account cache, so
 * mapped contracts can carry the active account. Cancel, init, update, eligibility and step-save
 * calls go straight to the service and follow the same pattern: call, convert the response, wrap
 * any exception and map the body. Every service call except the account fetch opens an info event
 * and saves its final result to it, and a mutable contract id is kept apart from all three caches.
 */
package app.welsaren.repository

import account.mobility.MobilityAccount
import account.toUserProfile
import app.core.result.isNetworkError
import app.core.result.toErrorResult
import app.core.result.toResult
import app.services.contracts.SubscriptionRepository
import app.subscription.InitSubscriptionRequest
import app.subscription.InitSubscriptionResponse
import app.subscription.SaveSubscriptionRequest
import app.subscription.SubscriptionEligibilityRequest
import app.subscription.SubscriptionEligibilityResponse
import app.subscription.toWelsaRen
import app.subscription.toNlContracts
import app.subscription.toSubscription
import app.subscription.toSubscriptionEligibility
import app.util.formatWithPattern
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.Result.Error
import com.calberio.core.utilities.result.Result.Success
import com.calberio.core.utilities.result.getOrNull
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.billetique.nfc.ugapdata.services.WelsaRenService
import contract.nl.InitSubscription
import contract.nl.WelsaRen
import contract.nl.SingleContractRequest
import contract.nl.SubscriptionStep
import contract.nl.TargetMediaType
import eligibility.SubscriptionEligibility
import logging.AppLogger
import nfc.reader.EventLogger
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.impl.extensions.get
import java.util.Date
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * Implements SubscriptionRepository by wrapping WelsaRenService calls. Every path returns a
 * Result instead of throwing, and each call is logged as an event through the EventLogger.
 */
class WelsaRenRepositoryImpl(
    private val service: WelsaRenService,
    private val logger: EventLogger
) : SubscriptionRepository {

    /**
     * Account store keyed by a String that is passed straight to service.getAccount. Because the
     * fetcher returns a Result instead of throwing, an Error is stored as the output just as a
     * success would be.
     */
    private val accountCache: Store<String, Result<MobilityAccount>> = StoreBuilder.from(
        Fetcher.of<String, Result<MobilityAccount>> {
            // An exception from the call itself ends the fetcher at once with Error, skipping the
            // response checks below.
            val response = try {
                service.getAccount(it)
            } catch (e: Exception) {
                AppLogger.logException(e)
                return@of Error(e)
            }
            // A non-successful response is mapped by toErrorResult. A successful response with no
            // body becomes Error with NoDataException and code 204, so callers never receive a
            // null account.
            val fetched = if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                response.body()?.let { body -> Success(body) } ?: Error(NoDataException(), 204)
            }
            // Profile mapping runs only on Success, and failures in toUserProfile are caught here,
            // so the store never sees a thrown exception.
            if (fetched is Error) {
                fetched
            } else {
                try {
                    Success((fetched as Success).data.toUserProfile())
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    Error(e)
                }
            }
        }
    ).expirable().build()

    /**
     * Contract-list store whose key is also used as the account-cache key, so the same string must
     * identify the account.
     */
    private val contractsCache: Store<String, Result<List<WelsaRen>>> = StoreBuilder.from(
        Fetcher.of<String, Result<List<WelsaRen>>> {
            val event = logger.createInfoEvent("GetContracts", "Get contracts")
            // getOrNull gives null when the account fetch failed. The list is still fetched, and
            // toNlContracts then receives a null account.
            val activeAccount = accountCache.get(it).getOrNull()
            val fetched = try {
                service.getContracts()
                    .toResult()
            } catch (e: Exception) {
                AppLogger.logException(e)
                Error(e)
            }
            val result = if (fetched is Error) {
                fetched
            } else {
                try {
                    Success((fetched as Success).data.toNlContracts(activeAccount))
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    Error(e)
                }
            }

            // Any failure, whether from the call or from the mapping, makes this fetcher clear
            // every entry of its own store through clearContracts.
            if (result is Error) {
                clearContracts()
            }
            // The event is saved with the result after mapping, so a mapping failure shows up in
            // the log, not only call failures.
            logger.saveResult(event, result)
            result
        }
    ).expirable().build()

    /**
     * Single-contract store keyed by the request object: contractId selects the contract and
     * connectId selects the account it is mapped with.
     */
    private val contractCache: Store<SingleContractRequest, Result<WelsaRen>> = StoreBuilder.from(
        Fetcher.of<SingleContractRequest, Result<WelsaRen>> {
            val event = logger.createInfoEvent("GetContract", "Get contract")
            val fetched = try {
                val response = service.getContract(it.contractId)
                if (!response.isSuccessful) {
                    response.toErrorResult()
                } else {
                    response.body()?.let { body -> Success(body) } ?: Error(NoDataException(), 204)
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
                Error(e)
            }
            val result = if (fetched is Error) {
                fetched
            } else {
                try {
                    val contract = (fetched as Success).data
                    // When the account lookup fails, getOrNull returns null and the !! throws. The
                    // catch below turns that into Error, so a contract is never returned without
                    // its account.
                    val activeAccount = accountCache.get(it.connectId).getOrNull()!!
                    Success(contract.toWelsaRen(activeAccount))
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    Error(e)
                }
            }
            logger.saveResult(event, result)
            result
        }
    ).expirable().build()

    /**
     * Set by clearSubscriptionCache and reset to null by refreshSubscriptions and by a successful
     * cancelRenewal. None of the stores read it.
     */
    private var currentContractId: Int? = null

    /**
     * Returns the stored contract id unchanged, or null after a reset.
     */
    override fun getSubscriptionCount(): Int? {
        return currentContractId
    }

    /**
     * Only records contractId in currentContractId. None of the three stores is touched.
     */
    override fun clearSubscriptionCache(contractId: Int) {
        currentContractId = contractId
    }

    /**
     * Returns the contract-list store itself, so callers read through the same cache that
     * clearContracts empties.
     */
    override fun getSubscriptionPlans() = contractsCache

    override fun observeSubscriptionStatus(): Store<String, Result<MobilityAccount>> {
        return accountCache
    }

    override fun observeSubscriptions(): Store<SingleContractRequest, Result<WelsaRen>> {
        return contractCache
    }

    /**
     * Only resets currentContractId. The stores keep their entries until they expire or are
     * cleared.
     */
    override suspend fun refreshSubscriptions() {
        currentContractId = null // Reset current contract
    }

    override suspend fun cancelRenewal(contractId: Int): Result<Unit> {
        // The event is created before the call, so even a thrown exception ends with a saved Error
        // result.
        val event = logger.createInfoEvent("CANCEL_NL_SUBSCRIPTION", "Cancel subscription for $contractId")
        val errorMessage = "Failed to cancel NL+ subscription $contractId"
        return try {
            val response = service.cancelSubscription(contractId)
            if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                // A successful response with an empty body still counts as Success(Unit).
                response.body()?.let { body -> Success(body) } ?: Success(Unit)
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            // A JSON parse failure gets an extra error log besides the general exception log.
            if (e is JsonParseException) {
                AppLogger.logError(Unit::class.simpleName!!, "Parsing failed", e)
            }
            // The exception becomes a NetworkCallException whose message depends on
            // isNetworkError, and the original exception is kept as the cause.
            val isNetworkError = e.isNetworkError
            Error(
                NetworkCallException(
                    message = if (isNetworkError) "No internet connection" else errorMessage,
                    cause = e
                )
            )
        }.apply {
            // Only a Success clears currentContractId. An Error leaves it as it was.
            if (this is Success) {
                currentContractId = null // Reset current contract
            }
        }.also { logger.saveResult(event, it) }
    }

    override suspend fun searchSubscriptions(
        subscriptionId: Int,
        validityStartDate: Date,
        targetMediaType: TargetMediaType,
        cardId: String,
        subscriptionStartDateMin: Date,
        subscriptionStartDateMax: Date
    ): Result<InitSubscription> {
        // Dates are sent as year-month-day strings and the media type as its enum name. The step
        // is fixed to ELIGIBILITY_TEST, whatever step was reached before.
        val request = InitSubscriptionRequest(
            validityStartDate = validityStartDate.formatWithPattern("yyyy-MM-dd"),
            targetMediaType = targetMediaType.name,
            cardId = cardId,
            subscriptionStartDateMin = subscriptionStartDateMin.formatWithPattern("yyyy-MM-dd"),
            subscriptionStartDateMax = subscriptionStartDateMax.formatWithPattern("yyyy-MM-dd"),
            lastSubscriptionStepReached = "ELIGIBILITY_TEST"
        )
        val event = logger.createInfoEvent(
            "UPDATE_NL_SUBSCRIPTION",
            "Update subscription $subscriptionId for ${request.cardId}"
        )
        // The request is attached to the event before the call, so the log holds it even when the
        // call fails.
        event.addData("request", request)

        return try {
            // The response for this subscription id goes through toResult, then toSubscription. A
            // mapping exception is caught in the let block and returned as Error.
            service.updateSubscription(subscriptionId, request)
                .toResult()
        } catch (e: Exception) {
            AppLogger.logException(e)
            if (e is JsonParseException) {
                AppLogger.logError(InitSubscriptionResponse::class.simpleName!!, "Parsing failed", e)
            }
            val isNetworkError = e.isNetworkError
            Error(
                NetworkCallException(
                    message = if (isNetworkError) "No internet connection" else "Failed to init NL+ subscription",
                    cause = e
                )
            )
        }.let { fetched ->
            if (fetched is Error) {
                fetched
            } else {
                try {
                    Success((fetched as Success).data.toSubscription())
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    Error(e)
                }
            }
        }.also {
            logger.saveResult(event, it)
        }
    }

    override suspend fun getSubscriptionDetail(subscriptionId: Int?): Result<SubscriptionEligibility> {
        // subscriptionId may be null. It is passed into the request as is, and the event text then
        // reads "null".
        val event = logger.createInfoEvent("CHECK_ELIGIBILITY", "Check eligibility for subscription $subscriptionId")
        val errorMessage = "Failed to check subscription eligibility"
        return try {
            // Same three stages as the other calls: service call to Result, exceptions wrapped as
            // NetworkCallException, then toSubscriptionEligibility with its own catch.
            service.checkSubscriptionEligibility(
                SubscriptionEligibilityRequest(subscriptionId = subscriptionId)
            )
                .toResult()
        } catch (e: Exception) {
            AppLogger.logException(e)
            if (e is JsonParseException) {
                AppLogger.logError(SubscriptionEligibilityResponse::class.simpleName!!, "Parsing failed", e)
            }
            val isNetworkError = e.isNetworkError
            Error(
                NetworkCallException(
                    message = if (isNetworkError) "No internet connection" else errorMessage,
                    cause = e
                )
            )
        }.let { fetched ->
            if (fetched is Error) {
                fetched
            } else {
                try {
                    Success((fetched as Success).data.toSubscriptionEligibility())
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    Error(e)
                }
            }
        }.also {
            logger.saveResult(event, it)
        }

    }

    override suspend fun submitSubscriptionStep(
        contractId: Int,
        lastSubscriptionStep: SubscriptionStep
    ): Result<Unit> {
        val event = logger.createInfoEvent("SAVE_NL_SUBSCRIPTION", "Save subscription for $contractId")
        // The message names the step, not the contract id, which appears only in the event text.
        val errorMessage = "Failed to save NL+ subscription $lastSubscriptionStep"
        return try {
            // The step travels by enum name, and the converted Result is returned without any
            // further mapping.
            service.saveLanlaLinStep(
                contractId,
                SaveSubscriptionRequest(lastSubscriptionStep.name)
            ).toResult()
        } catch (e: Exception) {
            AppLogger.logException(e)
            if (e is JsonParseException) {
                AppLogger.logError(Unit::class.simpleName!!, "Parsing failed", e)
            }
            val isNetworkError = e.isNetworkError
            Error(
                NetworkCallException(
                    message = if (isNetworkError) "No internet connection" else errorMessage,
                    cause = e
                )
            )
        }.also {
            logger.saveResult(event, it)
        }
    }

    override suspend fun createSubscription(
        validityStartDate: Date,
        targetMediaType: TargetMediaType,
        cardId: String,
        subscriptionStartDateMin: Date,
        subscriptionStartDateMax: Date
    ): Result<InitSubscription> {
        // This builds the same request as searchSubscriptions, but it goes to initLanlaLin
        // with no subscription id.
        val request = InitSubscriptionRequest(
            validityStartDate = validityStartDate.formatWithPattern("yyyy-MM-dd"),
            targetMediaType = targetMediaType.name,
            cardId = cardId,
            subscriptionStartDateMin = subscriptionStartDateMin.formatWithPattern("yyyy-MM-dd"),
            subscriptionStartDateMax = subscriptionStartDateMax.formatWithPattern("yyyy-MM-dd"),
            lastSubscriptionStepReached = "ELIGIBILITY_TEST"
        )
        // A different event name from searchSubscriptions, so log entries tell creation apart from
        // update.
        val event = logger.createInfoEvent("INIT_NL_SUBSCRIPTION", "Init subscription for ${request.cardId}")
        event.addData("request", request)

        return try {
            // No subscription id is sent. The service's response is mapped with toSubscription, as
            // in searchSubscriptions.
            service.initLanlaLin(request)
                .toResult()
        } catch (e: Exception) {
            AppLogger.logException(e)
            if (e is JsonParseException) {
                AppLogger.logError(InitSubscriptionResponse::class.simpleName!!, "Parsing failed", e)
            }
            val isNetworkError = e.isNetworkError
            Error(
                NetworkCallException(
                    message = if (isNetworkError) "No internet connection" else "Failed to init NL+ subscription",
                    cause = e
                )
            )
        }.let { fetched ->
            if (fetched is Error) {
                fetched
            } else {
                try {
                    Success((fetched as Success).data.toSubscription())
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    Error(e)
                }
            }
        }.also {
            logger.saveResult(event, it)
        }
    }

    /**
     * Clears every key of the contract-list store. It is also called from that store's own fetcher
     * after a failed fetch.
     */
    suspend fun clearContracts() {
        getSubscriptionPlans().clear()
    }

    // Keeps cached entries in memory for the given duration after they were written
    fun <Key : Any, Output : Any> StoreBuilder<Key, Output>.expirable(
        duration: Duration = 5.minutes
    ): StoreBuilder<Key, Output> {
        // Memory-only expire-after-write policy. With the default 5 minutes, an entry written at
        // minute 0 is dropped at minute 5, and the next get runs the fetcher again.
        return cachePolicy(MemoryPolicy.builder<Key, Output>().setExpireAfterWrite(duration).build())
    }
}
