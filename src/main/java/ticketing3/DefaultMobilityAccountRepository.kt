/*
 * Exposes the mobility-account backend through the ConnectRepository contract. Reads go through
 * in-memory Store instances: each is built from a Fetcher that calls MobilityAccountService, turns
 * the Retrofit response into a Result, maps DTOs to domain models and saves the outcome to an
 * EventLogger event. Writes and document downloads are suspend methods that follow the same path
 * from response to Result to log, then clear the Store entries the change makes stale. A
 * MutableStateFlow of Events carries the last document download mark to observers. Stored values
 * expire five minutes after being written, and syncData clears every store at once.
 */
package ticketing3

import account.resolveCardStatus
import android.net.Uri
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event
import app.core.result.toErrorResult
import app.core.result.toResult
import app.journey6.Journey
import app.journey6.SingleJourneyStoreKey
import app.mobility.support.MobilityAccountSupport
import app.payment.SepaSignData
import app.payment.SoldeNix
import app.peltaro.RaldaRia
import app.peltaro.RaldaRiaRequest
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import app.subscription.DataRetentionResponse
import app.ticketing.error.ApiException2
import app.ticketing.error.ConfigException
import app.util.decodeBase64
import app.util.nullIfBlank
import billing.Bill
import billing.BillStoreRequest
import billing.SingleBillRequest
import bill.BillResponse
import bill.toBill
import calypso.reader.model.CalypsoCardReader
import card.CardLinkStatus
import charges.Charges
import charges.ChargesRequest
import charges.ChargesResponse
import charges.toChargesSummary
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import com.`is`.android.logger.models.ISLoggerEvent
import contract.nl.ConsentDuration
import contract.nl.ContractException
import contract.nl.LanriNorContract
import contract.request.ContractDataRetentionConsentRequest
import documents.DocumentRequest
import app.journey7.toJourneyModels
import jwt.JwtPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import nfc.reader.EventLogger
import nl.zennenex.consumption.NlPreferencesConsumption
import communication.CommunicationType
import app.notification.model.NotificationGroup
import communication.PrefsNotification
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import app.subscription.PaymentMeansResponse
import app.subscription.toSoldeNix
import preferences.ChannelItem
import preferences.ConsumptionThresholdRequest
import preferences.GroupItem
import preferences.NotificationPreferencesRequest
import preferences.NotificationPreferenceResponse
import preferences.toNlPreferencesConsumption
import preferences.toPrefsNotification
import app.lanrinor.toRequest
import sepa.SoldeNixInformationRequest
import sepa.toSepaPaymentRequest
import support.SupportDto
import support.toSoldeNixSupport
import termination.TerminateContractBody
import app.raldaria.RaldaRiaResponse
import app.raldaria.toDomainModel
import java.io.File
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * gson parses both JWT payloads and card dumps. coroutinesDispatcherProvider is read only by
 * sendCardDump, and guid only by addBankAccount, where it prefixes the SEPA validation URL.
 */
class DefaultMobilityAccountRepository(
    private val mobilityAccountService: MobilityAccountService,
    private val subscriptionService: SubscriptionRepository,
    private val ticketingLogger: EventLogger,
    private val gson: Gson,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val guid: String,
) : ConnectRepository {

    /**
     * The state starts as an event holding no document. markDocumentDownloaded emits a new one.
     */
    @Suppress("UNCHECKED_CAST")
    private val mutableConsentState =
        MutableStateFlow(Event(null) as Event<Pair<DocumentRequest, Boolean>>)
    /**
     * Only this read-only view is exposed, so only this class can emit new states.
     */
    private val consentState: Flow<Event<Pair<DocumentRequest, Boolean>>> = mutableConsentState

    // Reads the connect id from the payload part of the JWT.
    private val connectId: Store<String, String> = StoreBuilder.from(
        Fetcher.of<String, String> { token ->
            val payload = token.split(".")
            // A token such as "a.b.c" splits into three parts, and the middle one is decoded. A
            // token with no dot gives a one-element list, so payload[1] throws inside the try and
            // is rethrown as IllegalArgumentException with the cause kept.
            val payloadData = try {
                payload[1].decodeBase64()
            } catch (e: Exception) {
                throw IllegalArgumentException("Error parsing JWT", e)
            }
            // A JSON parse failure here is not wrapped and leaves the fetcher as is. Because the
            // store is built with disableCache, each read decodes the token again rather than
            // reusing an earlier value.
            gson.fromJson(payloadData, JwtPayload::class.java).connectId()
        }
    )
        .disableCache()
        .build()

    /**
     * Keyed by connect id. The fetcher returns its Result instead of throwing, so a Result.Error
     * is stored like a success and served from memory until it expires or the key is cleared.
     */
    private val paymentMeans: Store<String, Result<List<SoldeNix>>> = StoreBuilder.from(
        Fetcher.of<String, Result<List<SoldeNix>>> { connectId ->
            val log = ticketingLogger.createLogEvent("GetPaymentMeans", "Get payment means")
            // Both an exception thrown by the call and one raised inside toResult become a
            // Result.Error, so the fetcher itself never throws here.
            val fetched: Result<List<PaymentMeansResponse>> =
                runCatching { mobilityAccountService.getPaymentMeans(connectId).toResult() }.getOrElse { Result.Error(it) }
            // An Error passes through untouched. On success, each DTO is mapped on its own, so one
            // bad entry cannot fail the whole list.
            val result: Result<List<SoldeNix>> = if (fetched is Result.Error) {
                fetched
            } else {
                try {
                    Result.Success(
                        (fetched as Result.Success).data.mapNotNull { dto ->
                            try {
                                // If mapping this DTO throws, the DTO is reported and dropped by
                                // returning null. For example, three DTOs with one failing yield a
                                // Success holding two payment means.
                                dto.toSoldeNix()
                            } catch (e: Exception) {
                                Logger2.reportMappingError(
                                    PaymentMeansResponse::class.simpleName ?: "Unknown",
                                    dto,
                                    Exception(e)
                                )
                                null
                            }
                        }
                    )
                } catch (e: Exception) {
                    // Only failures outside the per-item mapping reach this catch, and they turn
                    // the whole result into an Error.
                    Logger2.report(e)
                    Result.Error(e)
                }
            }
            // The log gets the final mapped result, so entries dropped during mapping still show
            // as a Success there.
            ticketingLogger.saveResult(log, result)
            result
        }
    )
        .withExpiry()
        .build()

    /**
     * Unlike paymentMeans, the service call here is not wrapped in runCatching. A thrown network
     * error therefore propagates out of the fetcher to the Store reader, and no log event is saved
     * for it.
     */
    private val bills: Store<BillStoreRequest, Result<List<Bill>>> = StoreBuilder.from(
        Fetcher.of<BillStoreRequest, Result<List<Bill>>> { request ->
            val log = ticketingLogger.createLogEvent("GetBills", "Fetching bills")
            val response = mobilityAccountService.getBillListByIdConnectAndFilters(
                request.userId,
                request.contractId,
                request.from,
                request.to
            )
            // A non-2xx response is converted by toErrorResult. A 2xx response with no body
            // becomes an Error that carries NoDataException and code 204.
            val fetched: Result<List<BillResponse>> = if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                val body = response.body()
                if (body == null) {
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
                        (fetched as Result.Success).data.mapNotNull { dto ->
                            try {
                                // Failing bills are reported and skipped in the same way as the
                                // payment means above.
                                dto.toBill()
                            } catch (e: Exception) {
                                Logger2.reportMappingError(
                                    BillResponse::class.simpleName ?: "Unknown",
                                    dto,
                                    Exception(e)
                                )
                                null
                            }
                        }
                    )
                } catch (e: Exception) {
                    Logger2.report(e)
                    Result.Error(e)
                }
            }
            // The log receives the mapped list or the Error, after per-item drops.
            ticketingLogger.saveResult(log, result)
            result
        }
    )
        .withExpiry()
        .build()

    /**
     * Fetches the user's whole bill list with no contract or date filters, then picks one bill by
     * reference. It shares no cache with the bills store and saves no log event.
     */
    private val bill: Store<SingleBillRequest, Result<Bill>> = StoreBuilder.from(
        Fetcher.of<SingleBillRequest, Result<Bill>> { key ->
            val response = mobilityAccountService.getBillListByIdConnectAndFilters(key.userId, null, null, null)
            val fetched: Result<List<BillResponse>> = if (!response.isSuccessful) {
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
                    // Only the matching DTO is mapped. If no invoiceReference equals billId, found
                    // is null, the !! throws, and the catch turns that into Result.Error. When two
                    // DTOs match, the first in the list wins.
                    val found = (fetched as Result.Success).data
                        .firstOrNull { dto -> dto.invoiceReference == key.billId }
                        ?.toBill()
                    Result.Success(found!!)
                } catch (e: Exception) {
                    Logger2.report(e)
                    Result.Error(e)
                }
            }
            result
        }
    )
        .withExpiry()
        .build()

    /**
     * A request whose contractId is null makes the !! throw before the call. That exception leaves
     * the fetcher without the created log event being saved.
     */
    private val travelProofs: Store<RaldaRiaRequest, Result<List<RaldaRia>>> = StoreBuilder.from(
        Fetcher.of<RaldaRiaRequest, Result<List<RaldaRia>>> { request ->
            val log = ticketingLogger.createLogEvent("GetTravelProofs", "Fetching travels proofs")
            val response = mobilityAccountService.getTravelProofsAsync(
                request.userId,
                request.contractId!!,
                request.from,
                request.to
            )
            // Same response handling as the bills store: toErrorResult for non-2xx, and a 204
            // Error for an empty body.
            val fetched: Result<List<RaldaRiaResponse>> = if (!response.isSuccessful) {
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
                        (fetched as Result.Success).data.mapNotNull { dto ->
                            try {
                                dto.toDomainModel()
                            } catch (e: Exception) {
                                Logger2.reportMappingError(
                                    RaldaRiaResponse::class.simpleName ?: "Unknown",
                                    dto,
                                    Exception(e)
                                )
                                null
                            }
                        }
                    )
                } catch (e: Exception) {
                    Logger2.report(e)
                    Result.Error(e)
                }
            }
            ticketingLogger.saveResult(log, result)
            result
        }
    )
        .withExpiry()
        .build()

    /**
     * The key is Unit, so the store holds a single cached entry for all callers until it expires
     * or is cleared.
     */
    private val supports: Store<Unit, Result<List<MobilityAccountSupport>>> = StoreBuilder.from(
        Fetcher.of<Unit, Result<List<MobilityAccountSupport>>> {
            val log = ticketingLogger.createLogEvent("GetSupports", "Fetching supports")
            val response = mobilityAccountService.getSupports()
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
            val result: Result<List<MobilityAccountSupport>> = if (fetched is Result.Error) {
                fetched
            } else {
                try {
                    // The body is a wrapper, not a list, and it is its supports() list that gets
                    // mapped. A SupportDto that fails toSoldeNixSupport is reported and left out.
                    Result.Success(
                        (fetched as Result.Success).data.supports().mapNotNull { dto ->
                            try {
                                dto.toSoldeNixSupport()
                            } catch (e: Exception) {
                                Logger2.reportMappingError(
                                    SupportDto::class.simpleName ?: "Unknown",
                                    dto,
                                    Exception(e)
                                )
                                null
                            }
                        }
                    )
                } catch (e: Exception) {
                    Logger2.report(e)
                    Result.Error(e)
                }
            }
            ticketingLogger.saveResult(log, result)
            result
        }
    )
        .withExpiry()
        .build()

    /**
     * request.contractId is not read here; the contract id comes from subscriptionService instead.
     * The plans are read from a cached stream without refresh, taking the first Data or Error
     * emission so loading states are skipped. An Error emission gives null through dataOrNull and
     * falls through to the early failure return.
     */
    private val charges: Store<ChargesRequest, Result<Charges>> = StoreBuilder.from(
        Fetcher.of<ChargesRequest, Result<Charges>> { request ->
            // Falls back to the first contract of the account when none is selected.
            val contractId = subscriptionService.getSubscriptionCount()
                ?: subscriptionService.getSubscriptionPlans()
                    .stream(StoreReadRequest.cached(request.userId, false))
                    .firstOrNull { it is StoreReadResponse.Data || it is StoreReadResponse.Error }
                    ?.dataOrNull()
                    ?.getOrNull()
                    ?.firstOrNull()
                    ?.contractId
                ?: return@of Result.Error(IllegalStateException("Couldn't get the contractId"))
            // When no contract id is found, the fetcher has already returned before this event is
            // created, so that failure is never saved to the log.
            val log = ticketingLogger.createLogEvent("Get charges summary", "Fetching encours")
            val response = mobilityAccountService.getChargesSummary(
                request.userId,
                contractId,
                request.month,
                request.year
            )
            // Same response handling as the other stores: toErrorResult for non-2xx, and a 204
            // Error with NoDataException for an empty body.
            val fetched: Result<ChargesResponse> = if (!response.isSuccessful) {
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
                    // A single response maps to a single summary, so one mapping failure fails the
                    // whole result.
                    Result.Success((fetched as Result.Success).data.toChargesSummary())
                } catch (e: Exception) {
                    Logger2.report(e)
                    Result.Error(e)
                }
            }
            ticketingLogger.saveResult(log, result)
            result
        }
    )
        .withExpiry()
        .build()

    /**
     * This property is public, so callers can reach it directly as well as through getInvoices.
     * The single-journey store reads it with fresh.
     */
    val journeys: Store<ChargesRequest, Result<List<Journey>>> = StoreBuilder.from(
        Fetcher.of<ChargesRequest, Result<List<Journey>>> { request ->
            val log = ticketingLogger.createLogEvent("GetJourneys", "Fetching journeys")
            // runCatching catches anything the service call throws, and that failure is saved in
            // getOrElse. A Result that is returned normally is saved by logResult in the
            // background instead.
            runCatching {
                // logResult saves the raw service Result before mapping, so a failure in
                // toJourneyModels below is not what the log records.
                val fetched = logResult(
                    mobilityAccountService.getChargesDetail(
                        request.userId,
                        request.contractId,
                        request.month,
                        request.year
                    ).toResult(),
                    log
                )
                val result: Result<List<Journey>> = if (fetched is Result.Error) {
                    fetched
                } else {
                    try {
                        Result.Success((fetched as Result.Success).data.toJourneyModels(null))
                    } catch (e: Exception) {
                        Logger2.report(e)
                        Result.Error(e)
                    }
                }
                result
            }.getOrElse { error ->
                ticketingLogger.saveResult(log, Result.Error(error))
                Result.Error(error)
            }
        }
    )
        .withExpiry()
        .build()

    private val journey: Store<SingleJourneyStoreKey, Result<Journey>> = StoreBuilder.from(
        Fetcher.of<SingleJourneyStoreKey, Result<Journey>> { key ->
            val log = ticketingLogger.createLogEvent("GetJourney", "Fetching journey details")
            runCatching {
                // `fresh` skips any cached month list and fetches the month's journeys again,
                // keyed by user, contract, month and year, before one journey is picked out by id.
                val fetched = logResult(
                    journeys.fresh(ChargesRequest(key.connectId, key.contractId, key.month, key.year)),
                    log
                )
                // The Error from the month fetch is returned as is. The month's journeys were
                // already logged by that fetch and by this event.
                val result: Result<Journey> = if (fetched is Result.Error) {
                    fetched
                } else {
                    try {
                        // first throws when no journey has the requested id, and the catch turns
                        // that into Result.Error. When two journeys share the id, the earlier one
                        // is returned.
                        Result.Success(
                            (fetched as Result.Success).data.first { journey ->
                                journey.id == key.journeyId
                            }
                        )
                    } catch (e: Exception) {
                        Logger2.report(e)
                        Result.Error(e)
                    }
                }
                result
            }.getOrElse { error ->
                ticketingLogger.saveResult(log, Result.Error(error))
                Result.Error(error)
            }
        }
    )
        .withExpiry()
        .build()

    /**
     * This fallback differs from the charges store: it uses fresh on the subscription plans, so
     * the plans are fetched again whenever getSubscriptionCount gives null.
     */
    private val consumptionPrilaRel: Store<String, Result<NlPreferencesConsumption>> = StoreBuilder.from(
        Fetcher.of<String, Result<NlPreferencesConsumption>> { connectId ->
            val log = ticketingLogger.createLogEvent(
                "GetConsumptionPrilaRel",
                "Fetching consumption alert preferences"
            )
            // return@of leaves the fetcher from inside the inline runCatching. When no contract id
            // is found, the log event created above is therefore never saved.
            runCatching {
                // Falls back to the first contract of the account when none is selected.
                val contractId = subscriptionService.getSubscriptionCount()
                    ?: subscriptionService.getSubscriptionPlans().fresh(connectId).getOrNull()?.firstOrNull()?.contractId
                    ?: return@of Result.Error(IllegalStateException("Couldn't get the contractId"))
                // The contract id from either source is passed to the service together with the
                // connect id from the key.
                val fetched = logResult(
                    mobilityAccountService.getConsumptionThreshold(connectId, contractId).toResult(),
                    log
                )
                val result: Result<NlPreferencesConsumption> = if (fetched is Result.Error) {
                    fetched
                } else {
                    try {
                        // The whole response maps to one preferences object, and a mapping failure
                        // is reported and becomes an Error.
                        Result.Success((fetched as Result.Success).data.toNlPreferencesConsumption())
                    } catch (e: Exception) {
                        Logger2.report(e)
                        Result.Error(e)
                    }
                }
                result
            }.getOrElse { error ->
                ticketingLogger.saveResult(log, Result.Error(error))
                Result.Error(error)
            }
        }
    )
        .withExpiry()
        .build()

    private val preferencesNotifications: Store<String, Result<List<PrefsNotification>>> = StoreBuilder.from(
        Fetcher.of<String, Result<List<PrefsNotification>>> { connectId ->
            val log = ticketingLogger.createLogEvent("GetPreferences", "Get preferences")
            runCatching {
                // Only the raw service Result goes to the log. Preferences dropped during mapping
                // below do not show there.
                val fetched = logResult(mobilityAccountService.getPreferencesNotifications(connectId).toResult(), log)
                val result: Result<List<PrefsNotification>> = if (fetched is Result.Error) {
                    fetched
                } else {
                    try {
                        Result.Success(
                            (fetched as Result.Success).data.mapNotNull { dto ->
                                try {
                                    // A preference that fails toPrefsNotification is reported with
                                    // its DTO and skipped.
                                    dto.toPrefsNotification()
                                } catch (e: Exception) {
                                    Logger2.reportMappingError(
                                        NotificationPreferenceResponse::class.simpleName ?: "Unknown",
                                        dto,
                                        Exception(e)
                                    )
                                    null
                                }
                            }
                        )
                    } catch (e: Exception) {
                        Logger2.report(e)
                        Result.Error(e)
                    }
                }
                result
            }.getOrElse { error ->
                val failure = Result.Error(error)
                ticketingLogger.saveResult(log, failure)
                failure
            }
        }
    )
        .withExpiry()
        .build()

    // Keeps fetched values in memory and fetches again once they are older than maxAge.
    private fun <INPUT : Any, OUTPUT : Any> StoreBuilder<INPUT, OUTPUT>.withExpiry(
        maxAge: Duration = 5.minutes
    ): StoreBuilder<INPUT, OUTPUT> =
        cachePolicy(MemoryPolicy.builder<INPUT, OUTPUT>().setExpireAfterWrite(maxAge).build())

    /**
     * Each getter returns the same Store instance on every call, so clearing through a getter
     * clears the cache that the fetchers above fill.
     */
    override fun getAccounts(): Store<String, Result<List<SoldeNix>>> = paymentMeans

    override fun getContractTypes(): Store<BillStoreRequest, Result<List<Bill>>> = bills

    override fun getTicketTypes(): Store<SingleBillRequest, Result<Bill>> = bill

    override fun getTransactionHistory(): Store<RaldaRiaRequest, Result<List<RaldaRia>>> = travelProofs

    override fun getCardCategories(): Store<Unit, Result<List<MobilityAccountSupport>>> = supports

    override fun getBillDetails(): Store<ChargesRequest, Result<Charges>> = charges

    /**
     * This returns the public journeys property, so entries cleared here are also gone for the
     * single-journey store's next fresh read.
     */
    override fun getInvoices(): Store<ChargesRequest, Result<List<Journey>>> = journeys

    override fun getContractDetails(): Store<SingleJourneyStoreKey, Result<Journey>> = journey

    override fun getCardInfo(): Store<String, Result<NlPreferencesConsumption>> = consumptionPrilaRel

    override fun getNotificationGroups(): Store<String, Result<List<PrefsNotification>>> =
        preferencesNotifications

    // Saves the result to the log in the background and hands it back unchanged.
    private fun <T : Any> logResult(
        result: Result<T>,
        event: ISLoggerEvent
    ): Result<T> {
        // The launched coroutine is neither kept nor awaited. The caller gets the result before
        // the save finishes, and a failing save does not change what is returned.
        CoroutineScope(Dispatchers.IO).launch {
            ticketingLogger.saveResult(event, result)
        }
        return result
    }

    // Writes the body of a successful download to saveLocation/fileName.
    private fun Result<ByteArray>.writeTo(saveLocation: File, fileName: String): Result<File> =
        if (this is Result.Error) {
            // An Error passes through untouched and no file is created.
            this
        } else {
            // The path is joined as a plain string, so fileName is used as given, and writeBytes
            // replaces any existing file of that name. A write failure throws, so the result is
            // not saved to the log.
            val file = File("$saveLocation/$fileName")
            file.writeBytes((this as Result.Success).data)
            Result.Success(file)
        }

    /**
     * The whole body is read into memory. A 2xx response with no body becomes an Error with
     * NoDataException but, unlike the JSON paths, with no 204 code.
     */
    private fun retrofit2.Response<okhttp3.ResponseBody>.toBytesResult(): Result<ByteArray> =
        if (isSuccessful) {
            body()?.bytes()?.let { Result.Success(it) } ?: Result.Error(NoDataException())
        } else {
            toErrorResult()
        }

    override suspend fun updateConsent(
        connectId: String,
        consentDuration: ConsentDuration,
        contractId: String
    ): Result<Unit> {
        val eventLog = ticketingLogger.createInfoEvent("updateConsentPreference", "Downloading bill")
        // runCatching turns a thrown call into a Result.Error, so the log event is still saved
        // below. The duration is sent by its enum name, SHORT or LONG.
        val result = runCatching {
            mobilityAccountService.updatePreferencesConsentsDataRetention(
                connectId,
                contractId,
                ContractDataRetentionConsentRequest(consentDuration.name),
            ).toResult()
        }.getOrElse { Result.Error(it) }

        // The save is awaited here before returning, unlike the background save in logResult.
        ticketingLogger.saveResult(eventLog, result)
        return result
    }

    override suspend fun getConsentAndDataRetention(
        connectId: String,
        contractId: String
    ): Result<ConsentDuration> {
        val traceEvent = ticketingLogger.createInfoEvent("getConsentAndDataRetention", "Downloading bill")
        // This call is outside any try. A thrown error propagates to the caller, and the trace
        // event is then never saved.
        val response = mobilityAccountService.getConsentAndDataRetention(connectId, contractId)
        val consentResult: Result<DataRetentionResponse> = if (!response.isSuccessful) {
            response.toErrorResult()
        } else {
            val body = response.body()
            if (body == null) Result.Error(NoDataException(), 204) else Result.Success(body)
        }
        val result: Result<ConsentDuration> = if (consentResult is Result.Error) {
            consentResult
        } else {
            try {
                val consent = (consentResult as Result.Success).data
                // Only the exact strings SHORT and LONG map. Any other value, for example "short"
                // in lower case, throws and is reported as Result.Error.
                val duration = when (consent.dataRetentionDurationConsent) {
                    "SHORT" -> ConsentDuration.SHORT
                    "LONG" -> ConsentDuration.LONG
                    else -> throw IllegalStateException()
                }
                Result.Success(duration)
            } catch (e: Exception) {
                Logger2.report(e)
                Result.Error(e)
            }
        }

        ticketingLogger.saveResult(traceEvent, result)
        return result
    }

    /**
     * The backing MutableStateFlow holds its latest Event, so a new collector receives the current
     * state as soon as it starts collecting.
     */
    override fun observeCardState(): Flow<Event<Pair<DocumentRequest, Boolean>>> = consentState

    override fun markDocumentDownloaded(document: DocumentRequest, downloaded: Boolean) {
        // The previous state is ignored, and each call stores a new Event built from the document
        // and the flag.
        mutableConsentState.update {
            Event(document to downloaded)
        }
    }

    /**
     * Clear all the cache of this repository.
     */
    override suspend fun syncData() {
        // The three subscriptionService stores are cleared first, then every store of this
        // repository through its getter. clear() with no key drops all keys of a store. The
        // connectId store keeps no cache, so it is not listed.
        subscriptionService.observeSubscriptionStatus().clear()
        subscriptionService.getSubscriptionPlans().clear()
        subscriptionService.observeSubscriptions().clear()
        getAccounts().clear()
        getContractDetails().clear()
        getCardInfo().clear()
        getContractTypes().clear()
        getTicketTypes().clear()
        getTransactionHistory().clear()
        getBillDetails().clear()
        getInvoices().clear()
        getCardCategories().clear()
        getNotificationGroups().clear()
    }

    override suspend fun downloadBill(
        connectId: String,
        billId: String,
        saveLocation: File,
        fileName: String
    ): Result<File> {
        // Neither the service call nor the file write is wrapped. An exception from either
        // propagates, and the event is then not saved.
        val eventLog = ticketingLogger.createInfoEvent("DOWNLOAD_BILL", "Downloading bill")
        // The bytes are written only when the download succeeds. An Error from the download
        // reaches the log without any file being touched.
        val fileResult = mobilityAccountService.downloadBillAsync(connectId, billId)
            .toBytesResult()
            .writeTo(saveLocation, fileName)
        ticketingLogger.saveResult(eventLog, fileResult)
        return fileResult
    }

    override suspend fun downloadProof(
        connectId: String,
        proofId: String,
        saveLocation: File,
        fileName: String
    ): Result<File> {
        val eventLog = ticketingLogger.createInfoEvent("DOWNLOAD_TRAVEL_PROOF", "Downloading travel proof")
        // Same download, write and log sequence as downloadBill, applied to a travel proof.
        val result = mobilityAccountService.downloadRaldaRiaAsync(connectId, proofId)
            .toBytesResult()
            .writeTo(saveLocation, fileName)
        ticketingLogger.saveResult(eventLog, result)
        return result
    }

    override suspend fun downloadSoldeNixDocument(
        connectId: String,
        soldeNixId: String,
        saveLocation: File,
        fileName: String
    ): Result<File> {
        val traceEvent = ticketingLogger.createInfoEvent("DownloadSoldeNix", "Downloading bill")
        // connectId is not passed to the service here; only soldeNixId selects the document.
        val result = mobilityAccountService.downloadSoldeNixAsync(soldeNixId)
            .toBytesResult()
            .writeTo(saveLocation, fileName)
        ticketingLogger.saveResult(traceEvent, result)
        return result
    }

    override suspend fun downloadContractDocument(
        connectId: String,
        contractId: String,
        saveLocation: File,
        fileName: String
    ): Result<File> {
        val event = ticketingLogger.createInfoEvent("DownloadSoldeNix", "Downloading bill")
        // Contract documents follow the same byte download, file write and log save as the other
        // downloads.
        val result = mobilityAccountService.downloadContract(connectId, contractId)
            .toBytesResult()
            .writeTo(saveLocation, fileName)
        ticketingLogger.saveResult(event, result)
        return result
    }

    override suspend fun deleteSoldeNix(
        connectId: String,
        soldeNixId: Int
    ): Result<Unit> {
        val event = ticketingLogger.createInfoEvent("DeleteSoldeNix", "Validate payment mean")
        // A successful response with no body still counts as Success(Unit).
        val response = mobilityAccountService.deleteSoldeNixAsync(connectId, soldeNixId)
        val result: Result<Unit> = if (!response.isSuccessful) response.toErrorResult()
        else response.body()?.let { Result.Success(it) } ?: Result.Success(Unit)
        // The cached payment means of this user are dropped only after a successful delete.
        if (result is Result.Success) getAccounts().clear(connectId)
        ticketingLogger.saveResult(event, result)
        return result
    }

    override suspend fun getCardStatus(connectId: String, cardId: String): Result<CardLinkStatus> {
        val event = ticketingLogger.createLogEvent("GetAttachedAccount", "Fetching device attached account state")
        // The attached account for the card is fetched first, and resolveCardStatus then derives
        // the status from that account and connectId.
        val accountResult = mobilityAccountService.getAttachedAccount(cardId).toResult()
        val statusResult: Result<CardLinkStatus> = if (accountResult is Result.Error) {
            accountResult
        } else {
            try {
                Result.Success((accountResult as Result.Success).data.resolveCardStatus(connectId))
            } catch (e: Exception) {
                Logger2.report(e)
                Result.Error(e)
            }
        }
        // A 404 answer still tells whether the card is known but not linked
        val result: Result<CardLinkStatus> = if (statusResult is Result.Error && statusResult.code == 404) {
            // Only a 404 whose type equals this exact code maps to NOT_LINKED_CARD. Any other 404
            // type, null included, maps to UNKNOWN_CARD. Errors that are not 404 pass through
            // unchanged.
            if (statusResult.type == "SIS-06921")
                Result.Success(CardLinkStatus.NOT_LINKED_CARD)
            else
                Result.Success(CardLinkStatus.UNKNOWN_CARD)
        } else {
            statusResult
        }

        ticketingLogger.saveResult(event, result)
        return result
    }

    override suspend fun sendCardDump(cardDump: String): Result<Unit> {
        val traceEvent = ticketingLogger.createLogEvent("attachDeviceToAccount", "Attach device to account")

        // Parsing the dump and making the call both run on the io dispatcher. A parse or network
        // exception propagates to the caller, and the trace event is then not saved.
        val response = withContext(coroutinesDispatcherProvider.io) {
            mobilityAccountService.attachDeviceToAccount(gson.fromJson(cardDump, CalypsoCardReader::class.java))
        }
        val attachResult: Result<Unit> = if (!response.isSuccessful) {
            response.toErrorResult()
        } else {
            Result.Success(response.body() ?: Unit)
        }
        // type is matched by substring, so any error type containing this code becomes a
        // ConfigException that carries the error body. Other errors and successes are returned as
        // they are.
        val result: Result<Unit> =
            if (attachResult is Result.Error && attachResult.type?.contains("SIS-06103") == true) {
                Result.Error(ConfigException(attachResult.body))
            } else {
                attachResult
            }

        ticketingLogger.saveResult(traceEvent, result)
        return result
    }

    override suspend fun updateContractAlert(
        connectId: String,
        contractId: Int,
        isAlertActive: Boolean,
        alertValue: Int?
    ): Result<Unit> {
        val event = ticketingLogger.createInfoEvent("UpdateConsumptionAlert", "Update consumption alert")

        // Anything thrown by the service call or by logResult becomes a Failure that is saved to
        // the event in getOrElse.
        return runCatching {
            // alertValue is sent as given, null included, together with the active flag.
            val response = mobilityAccountService.updateConsumptionThreshold(
                connectId,
                contractId,
                ConsumptionThresholdRequest(isAlertActive, alertValue)
            )
            // logResult saves the service outcome in the background, before the cache is cleared.
            // A failure while clearing is therefore not in the log.
            val result = logResult(
                if (!response.isSuccessful) response.toErrorResult()
                else response.body()?.let { Result.Success(it) } ?: Result.Success(Unit),
                event
            )
            // A service failure is returned without clearing the cached alert preferences.
            if (result is Result.Error) result
            else try {
                // Only this user's cached alert preferences are dropped, so the next getCardInfo
                // read for connectId fetches again.
                getCardInfo().clear(connectId)
                Result.Success(Unit)
            } catch (e: Exception) {
                Logger2.log(e)
                Result.Error(e)
            }
        }.getOrElse {
            // Only failures thrown while calling the service are logged here
            val failure = Result.Error(it)
            ticketingLogger.saveResult(event, failure)
            failure
        }
    }

    override suspend fun updateNotificationChannels(
        connectId: String,
        notificationGroup: List<NotificationGroup>,
        channels: List<CommunicationType>,
    ): Result<Unit> {
        val event = ticketingLogger.createInfoEvent("UpdatePreferences", "Update notifications preferences")
        return try {
            // Every group gets the same channel list. For example, two groups and three channels
            // give two GroupItem entries, each holding three ChannelItem named by the channel's
            // name.
            val response = mobilityAccountService.updatePreferencesNotifications(
                connectId,
                NotificationPreferencesRequest(
                    groups = notificationGroup.map { group ->
                        GroupItem(
                            groupId = group.name,
                            channels = channels.map { ChannelItem(name = it.name) }
                        )
                    }
                )
            )
            val result: Result<Unit> = if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                Result.Success(response.body() ?: Unit)
            }
            // An Error is returned as it was logged. Otherwise this user's cached notification
            // preferences are cleared, so the next read fetches them again.
            when (val logged = logResult(result, event)) {
                is Result.Error -> logged
                else -> try {
                    getNotificationGroups().clear(connectId)
                    Result.Success(Unit)
                } catch (exception: Exception) {
                    Logger2.error(exception)
                    Result.Error(exception)
                }
            }
        } catch (exception: Throwable) {
            // Catching Throwable turns every failure thrown in the try, coroutine cancellation
            // included, into an Error that is saved to the event.
            Result.Error(exception).also {
                ticketingLogger.saveResult(event, it)
            }
        }
    }

    override suspend fun cancelContract(contractId: Int): Result<Unit> {
        val event = ticketingLogger.createInfoEvent("TerminateContract", "Terminate contract")
        return try {
            // The termination reason is always sent as the same fixed value, whatever the caller
            // passes.
            val response = mobilityAccountService.terminateContract(
                contractId,
                TerminateContractBody("CLIENT_REQUEST"),
            )
            val result: Result<Unit> = if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                Result.Success(response.body() ?: Unit)
            }
            // also runs syncData for both Success and Error. Every cache of this repository and
            // the three subscription stores are cleared before the result is returned.
            logResult(result, event)
                .also { syncData() }
        } catch (exception: Throwable) {
            Result.Error(exception).also {
                ticketingLogger.saveResult(event, it)
            }
        }
    }

    override suspend fun addBankAccount(
        connectId: String,
        name: String,
        iban: String
    ): Result<SepaSignData> {
        val eventLog = ticketingLogger.createInfoEvent("AddSoldeNix", "Add payment mean")

        // guid is prefixed with no separator, so it must end with "/" for the path to form
        // correctly.
        val baseUrl = "${guid}mobility-account/users/$connectId/payment-means/validate-sepa"

        // For example, " fr76 3000 " becomes "FR763000" before going through nullIfBlank.
        val cleanIban = iban
            .uppercase(Locale.ROOT)
            .filter { !it.isWhitespace() }
            .nullIfBlank()

        // encodedQuery sets the query as written, without percent-encoding it. The three URLs
        // built here differ only in their redirect value.
        val cancelUrl = Uri.parse(baseUrl).buildUpon()
            .encodedQuery("redirect=https://www.transport.example/cancel").build().toString()
        val ok = Uri.parse(baseUrl).buildUpon()
            .encodedQuery("redirect=https://www.transport.example/ok").build().toString()
        val ko = Uri.parse(baseUrl).buildUpon()
            .encodedQuery("redirect=https://www.transport.example/ko").build().toString()

        // The request always asks for the French language, and it carries the three validation
        // URLs built above.
        val response = mobilityAccountService.initCreationSepaSoldeNixAccount(
            SoldeNixInformationRequest(
                iban = cleanIban,
                language = "fr",
                name = name,
                urlCancel = cancelUrl,
                urlKO = ko,
                urlOK = ok
            )
        )

        // An empty successful body is reported as a 204 failure
        val responseResult = if (!response.isSuccessful) {
            response.toErrorResult()
        } else {
            val body = response.body()
            if (body == null) Result.Error(NoDataException(), 204) else Result.Success(body)
        }

        // toSepaPaymentRequest receives the plain redirect targets, not the validation URLs sent
        // to the service.
        val paymentResultWrapper: Result<SepaSignData> = if (responseResult is Result.Error) {
            responseResult
        } else {
            try {
                val information = (responseResult as Result.Success).data
                // A missing soldeNixId throws here, and the catch below turns it into a Failure.
                val soldeNixId = information.soldeNixId!!

                Result.Success(
                    information.toSepaPaymentRequest(
                        soldeNixId,
                        "https://www.transport.example/cancel",
                        "https://www.transport.example/ok",
                        "https://www.transport.example/ko"
                    )
                )
            } catch (e: Exception) {
                Logger2.log(e)
                Result.Error(e)
            }
        }

        // Drops the cached payment means of this user
        getAccounts().clear(connectId)

        // By this point the user's cached payment means have been cleared whether or not the
        // creation succeeded. The log records the mapped result.
        ticketingLogger.saveResult(eventLog, paymentResultWrapper)
        return paymentResultWrapper
    }

    override suspend fun getContractCard(
        connectId: String,
        contractId: Int,
        cardId: String
    ): Result<LanriNorContract> {
        val eventLog = ticketingLogger.createInfoEvent("AttachContractToSupport", "Attach Contract To Support")

        return runCatching<Result<LanriNorContract>> {
            // If this call throws, getOrElse wraps the exception and saves it to the log. Results
            // that are returned normally are logged through logResult instead.
            val response = mobilityAccountService.attachContractToSupport(connectId, contractId, cardId)

            // logResult saves the unmapped service result, so the error code remapping below is
            // not what the log records.
            val loggedResult = logResult(response.toResult(), eventLog)
            val contractResult: Result<LanriNorContract> = if (loggedResult is Result.Error) {
                loggedResult
            } else {
                try {
                    // A failure in toRequest is logged and becomes an Error. That Error then still
                    // goes through the code matching below.
                    Result.Success((loggedResult as Result.Success).data.toRequest())
                } catch (e: Exception) {
                    Logger2.log(e)
                    Result.Error(e)
                }
            }

            // Known backend error codes get their own exception types, matched by substring on
            // type in this order, so a type containing both codes yields ContractException.
            if (contractResult is Result.Error) {
                when {
                    // The new Error wraps only an exception built from the original
                    // displayMessage.
                    contractResult.type?.contains("SIS-07125") == true ->
                        Result.Error(ContractException(contractResult.displayMessage))

                    contractResult.type?.contains("SIS-06126") == true ->
                        Result.Error(ApiException2(contractResult.displayMessage))

                    else -> contractResult
                }
            } else {
                contractResult
            }
        }.getOrElse { error ->
            Result.Error(error).also { failure ->
                ticketingLogger.saveResult(eventLog, failure)
            }
        }
    }
}
