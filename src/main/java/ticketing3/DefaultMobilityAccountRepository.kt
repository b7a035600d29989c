package ticketing3

import billing.Bill
import billing.BillStoreRequest
import bills.SingleBillStoreKey
import billsapi.BillDto
import billsapi.toBill
import charges.Charges
import charges.ChargesRequest
import chargesapi.ChargesDto
import chargesapi.toCharges
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.outputOrNull
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import app.core.result.CoroutinesDispatcherProvider
import common.Event
import common.toErrorResult
import common.toResult
import consent.ConsentResponse
import nl.zennenex.consumption.NlPreferencesConsumption
import domain.MobilityAccountRepository
import app.services.contracts.SubscriptionRepository
import app.journey6.Journey
import app.journey6.SingleJourneyStoreKey
import journeysapi.toJourneys
import jwt.JwtPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import nfc.reader.EventLogger
import notifications.PrefsNotification
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import app.payment.SoldeNix
import paymentmeansapi.SoldeNixDto
import paymentmeansapi.toSoldeNix
import preferencesapi.PrefsNotificationDto
import preferencesapi.toNlPreferencesConsumption
import reporting.ErrorReporter
import supports.PaymentMeanSupport
import supportsapi.SupportDto
import supportsapi.toSoldeNixSupport
import app.peltaro.RaldaRia
import app.peltaro.RaldaRiaRequest
import travelproofsapi.RaldaRiaDto
import travelproofsapi.toRaldaRia
import utils.decodeBase64

/**
 * Each store below follows the same order: create a log entry, call the service, turn a failed or
 * empty response into a Failure, map the DTOs, report mapping errors, then save the result to the
 * log.
 */
internal class DefaultMobilityAccountRepository(
    private val service: MobilityAccountService,
    private val welsaRenRepository: SubscriptionRepository,
    private val logger: EventLogger,
    private val gson: Gson,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val sisEnvUrl: String,
) : MobilityAccountRepository {

    /**
     * The state starts as an event holding no consent response and false.
     */
    private val mutableConsentState =
        MutableStateFlow<Event<Pair<ConsentResponse?, Boolean>>>(Event(null to false))
    /**
     * Only this read-only view is exposed, so only this class can emit new consent states.
     */
    val consentState: Flow<Event<Pair<ConsentResponse?, Boolean>>> = mutableConsentState

    // Reads the connect id from the payload part of the JWT.
    private val connectId: Store<String, String> = StoreBuilder.from(
        Fetcher.of<String, String> { token ->
            val payload = token.split(".")
            val payloadData = try {
                // A JWT is header.payload.signature, so index 1 is the payload; a token without a
                // dot throws here and lands in the catch.
                payload[1].decodeBase64()
            } catch (e: Exception) {
                "Error parsing JWT: $e"
            }
            gson.fromJson(payloadData, JwtPayload::class.java).connectId()
        }
    )
        .disableCache()
        .build()

    /**
     * Cached per connect id, so a second read for the same id does not call the service again.
     */
    private val paymentMeans: Store<String, Result<List<SoldeNix>>> = StoreBuilder.from(
        Fetcher.of<String, Result<List<SoldeNix>>> { connectId ->
            val log = logger.d("GetPaymentMeans", "Get payment means")
            val fetched: Result<List<SoldeNixDto>> =
                runCatching { service.getPaymentMeans(connectId).toResult() }.getOrElse { Result.Error(it) }
            val result: Result<List<SoldeNix>> = if (fetched is Result.Error) {
                fetched
            } else {
                try {
                    Result.Success(
                        (fetched as Result.Success).output.mapNotNull { dto ->
                            try {
                                dto.toSoldeNix()
                            } catch (e: Exception) {
                                ErrorReporter.reportMappingError(
                                    SoldeNixDto::class.simpleName ?: "Unknown",
                                    dto,
                                    Exception(e)
                                )
                                null
                            }
                        }
                    )
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                    Result.Error(e)
                }
            }
            logger.saveResult(log, result)
            result
        }
    )
        .withCache()
        .build()

    /**
     * The key carries the user, contract and date range, so each range gets its own cache entry.
     */
    private val bills: Store<BillStoreRequest, Result<List<Bill>>> = StoreBuilder.from(
        Fetcher.of<BillStoreRequest, Result<List<Bill>>> { request ->
            val log = logger.d("GetBills", "Fetching bills")
            // An exception from this call is not caught in this fetcher and reaches whoever reads
            // the store.
            val response = service.getBillListByIdConnectAndFilters(
                request.userId(),
                request.contractId(),
                request.from(),
                request.to()
            )
            val fetched: Result<List<BillDto>> = if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                val body = response.body()
                if (body == null) {
                    // A successful response with no body is treated as a failure with code 204, so
                    // callers never get a null list.
                    Result.Error(NoDataException(), 204)
                } else {
                    Result.Success(body)
                }
            }
            val result: Result<List<Bill>> = if (fetched is Result.Error) {
                fetched
            } else {
                try {
                    Result.Success(
                        (fetched as Result.Success).output.mapNotNull { dto ->
                            try {
                                dto.toBill()
                            } catch (e: Exception) {
                                ErrorReporter.reportMappingError(
                                    BillDto::class.simpleName ?: "Unknown",
                                    dto,
                                    Exception(e)
                                )
                                null
                            }
                        }
                    )
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                    Result.Error(e)
                }
            }
            logger.saveResult(log, result)
            result
        }
    )
        .withCache()
        .build()

    private val bill: Store<SingleBillStoreKey, Result<Bill>> = StoreBuilder.from(
        Fetcher.of<SingleBillStoreKey, Result<Bill>> { key ->
            val response = service.getBillListByIdConnectAndFilters(key.userId(), null, null, null)
            val fetched: Result<List<BillDto>> = if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                val body = response.body()
                if (body == null) {
                    Result.Error(NoDataException(), 204)
                } else {
                    Result.Success(body)
                }
            }
            val result: Result<Bill> = if (fetched is Result.Error) {
                fetched
            } else {
                try {
                    val found = (fetched as Result.Success).output
                        .firstOrNull { dto -> dto.invoiceReference() == key.billId() }
                        ?.toBill()
                    // When no bill has a matching invoice reference, the `!!` throws inside the
                    // try, so the caller gets a reported Failure rather than a crash.
                    Result.Success(found!!)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                    Result.Error(e)
                }
            }
            result
        }
    )
        .withCache()
        .build()

    override val travelProofs: Store<RaldaRiaRequest, Result<List<RaldaRia>>> = StoreBuilder.from(
        Fetcher.of<RaldaRiaRequest, Result<List<RaldaRia>>> { request ->
            val log = logger.d("GetTravelProofs", "Fetching travels proofs")
            val response = service.getTravelProofsAsync(
                request.userId(),
                request.contractId()!!,
                request.from(),
                request.to()
            )
            val fetched: Result<List<RaldaRiaDto>> = if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                val body = response.body()
                if (body == null) {
                    Result.Error(NoDataException(), 204)
                } else {
                    Result.Success(body)
                }
            }
            val result: Result<List<RaldaRia>> = if (fetched is Result.Error) {
                fetched
            } else {
                try {
                    Result.Success(
                        (fetched as Result.Success).output.mapNotNull { dto ->
                            try {
                                dto.toRaldaRia()
                            } catch (e: Exception) {
                                ErrorReporter.reportMappingError(
                                    RaldaRiaDto::class.simpleName ?: "Unknown",
                                    dto,
                                    Exception(e)
                                )
                                null
                            }
                        }
                    )
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                    Result.Error(e)
                }
            }
            logger.saveResult(log, result)
            result
        }
    )
        .withCache()
        .build()

    /**
     * With a Unit key the store holds a single cached entry shared by every caller.
     */
    private val supports: Store<Unit, Result<List<PaymentMeanSupport>>> = StoreBuilder.from(
        Fetcher.of<Unit, Result<List<PaymentMeanSupport>>> {
            val log = logger.d("GetSupports", "Fetching supports")
            val response = service.getSupports()
            val fetched = if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                val body = response.body()
                if (body == null) {
                    Result.Error(NoDataException(), 204)
                } else {
                    Result.Success(body)
                }
            }
            val result: Result<List<PaymentMeanSupport>> = if (fetched is Result.Error) {
                fetched
            } else {
                try {
                    // The body is a wrapper object; only its supports list is mapped.
                    Result.Success(
                        (fetched as Result.Success).output.supports().mapNotNull { dto ->
                            try {
                                dto.toSoldeNixSupport()
                            } catch (e: Exception) {
                                ErrorReporter.reportMappingError(
                                    SupportDto::class.simpleName ?: "Unknown",
                                    dto,
                                    Exception(e)
                                )
                                null
                            }
                        }
                    )
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                    Result.Error(e)
                }
            }
            logger.saveResult(log, result)
            result
        }
    )
        .withCache()
        .build()

    private val charges: Store<ChargesRequest, Result<Charges>> = StoreBuilder.from(
        Fetcher.of<ChargesRequest, Result<Charges>> { request ->
            // Falls back to the first contract of the account when none is selected.
            val contractId = welsaRenRepository.contractId()
                ?: welsaRenRepository.contracts()
                    .stream(StoreReadRequest.cached(request.userId(), false))
                    .firstOrNull()
                    ?.dataOrNull()
                    ?.outputOrNull()
                    ?.firstOrNull()
                    ?.contractId()
                ?: return@of Result.Error(IllegalStateException("Couldn't get the contractId"))
            val log = logger.d("Get charges summary", "Fetching encours")
            val response = service.getChargesSummary(
                request.userId(),
                contractId,
                request.month(),
                request.year()
            )
            val fetched: Result<ChargesDto> = if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                val body = response.body()
                if (body == null) {
                    Result.Error(NoDataException(), 204)
                } else {
                    Result.Success(body)
                }
            }
            val result: Result<Charges> = if (fetched is Result.Error) {
                fetched
            } else {
                try {
                    // A mapping error here fails the whole charges result, since there is only one
                    // DTO to map.
                    Result.Success((fetched as Result.Success).output.toCharges())
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                    Result.Error(e)
                }
            }
            logger.saveResult(log, result)
            result
        }
    )
        .withCache()
        .build()

    val journeys: Store<ChargesRequest, Result<List<Journey>>> = StoreBuilder.from(
        Fetcher.of<ChargesRequest, Result<List<Journey>>> { request ->
            val log = logger.d("GetJourneys", "Fetching journeys")
            // runCatching also catches exceptions from the network call, and the getOrElse branch
            // saves that failure to the log.
            runCatching {
                val fetched = logResult(
                    service.getChargesDetail(
                        request.userId(),
                        request.day(),
                        request.month(),
                        request.year()
                    ).toResult(),
                    log
                )
                val result: Result<List<Journey>> = if (fetched is Result.Error) {
                    fetched
                } else {
                    try {
                        // The journeys are mapped as one block, so a single bad item fails the
                        // whole day instead of being dropped.
                        Result.Success((fetched as Result.Success).output.toJourneys(null))
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                        Result.Error(e)
                    }
                }
                result
            }.getOrElse { error ->
                logger.saveResult(log, Result.Error(error))
                Result.Error(error)
            }
        }
    )
        .withCache()
        .build()

    override val journey: Store<SingleJourneyStoreKey, Result<Journey>> = StoreBuilder.from(
        Fetcher.of<SingleJourneyStoreKey, Result<Journey>> { key ->
            val log = logger.d("GetJourney", "Fetching journey details")
            runCatching {
                // `fresh` skips any cached day list and fetches the whole day's journeys again,
                // keyed by day, month, year and user, before one journey is picked out by id.
                val fetched = logResult(
                    journeys.fresh(ChargesRequest(key.day(), key.userId(), key.month(), key.year())),
                    log
                )
                val result: Result<Journey> = if (fetched is Result.Error) {
                    fetched
                } else {
                    try {
                        Result.Success(
                            (fetched as Result.Success).output.first { journey ->
                                journey.id == key.journeyId()
                            }
                        )
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                        Result.Error(e)
                    }
                }
                result
            }.getOrElse { error ->
                logger.saveResult(log, Result.Error(error))
                Result.Error(error)
            }
        }
    )
        .withCache()
        .build()

    override val consumptionPrilaRel: Store<String, Result<NlPreferencesConsumption>> = StoreBuilder.from(
        Fetcher.of<String, Result<NlPreferencesConsumption>> { connectId ->
            val log = logger.d(
                "GetConsumptionPrilaRel",
                "Fetching consumption alert preferences"
            )
            runCatching {
                // Falls back to the first contract of the account when none is selected.
                val contractId = welsaRenRepository.contractId()
                    ?: welsaRenRepository.contracts().fresh(connectId).outputOrNull()?.firstOrNull()?.contractId()
                    ?: return@of Result.Error(IllegalStateException("Couldn't get the contractId"))
                val fetched = logResult(
                    service.getConsumptionThreshold(connectId, contractId).toResult(),
                    log
                )
                val result: Result<NlPreferencesConsumption> = if (fetched is Result.Error) {
                    fetched
                } else {
                    try {
                        Result.Success((fetched as Result.Success).output.toNlPreferencesConsumption())
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                        Result.Error(e)
                    }
                }
                result
            }.getOrElse { error ->
                logger.saveResult(log, Result.Error(error))
                Result.Error(error)
            }
        }
    )
        .withCache()
        .build()

    override val preferencesNotifications: Store<String, Result<List<PrefsNotification>>> = StoreBuilder.from(
        Fetcher.of<String, Result<List<PrefsNotification>>> { connectId ->
            val log = logger.d("GetPreferences", "Get preferences")
            runCatching {
                // A failure from the service skips mapping and is returned as is.
                val fetched = logResult(service.getPreferencesNotifications(connectId).toResult(), log)
                val result: Result<List<PrefsNotification>> = if (fetched is Result.Error) {
                    fetched
                } else {
                    try {
                        Result.Success(
                            (fetched as Result.Success).output.mapNotNull { dto ->
                                try {
                                    dto.toPrefsNotification()
                                } catch (e: Exception) {
                                    ErrorReporter.reportMappingError(
                                        PrefsNotificationDto::class.simpleName ?: "Unknown",
                                        dto,
                                        Exception(e)
                                    )
                                    null
                                }
                            }
                        )
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                        Result.Error(e)
                    }
                }
                result
            }.getOrElse { error ->
                val failure = Result.Error(error)
                logger.saveResult(log, failure)
                failure
            }
        }
    )
        .withCache()
        .build()
}
