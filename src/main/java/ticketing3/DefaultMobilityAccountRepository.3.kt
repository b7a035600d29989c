package ticketing3

import account.resolveCardStatus
import billing.Bill
import billing.SingleBillRequest
import card.CardState
import cards.CardLinkStatus
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.Result.Error
import com.calberio.core.utilities.result.Result.Success
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import consent.ConsentDuration
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import app.core.result.CoroutinesDispatcherProvider
import core.Event
import core.toErrorResult
import core.toResult
import dto.ConsentResponse
import app.ticketing.error.ConfigException
import nfc.reader.EventLogger
import java.io.File
import json.parseJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import app.payment.SoldeNix
import org.mobilenativefoundation.store.store5.Store

/*
 * Repository that calls the mobility account service for consent,
 * attached-account state, payment mean download and device attachment.
 */
class DefaultMobilityAccountRepository(
    private val accountService: MobilityAccountService,
    private val eventLogger: EventLogger,
    private val accountId: String,
    private val dataSource: SubscriptionRepository,
    private val gson: Gson,
    private val responseMapper: CoroutinesDispatcherProvider,
    private val connectIdMapper: Store<String, String>,
    private val accountsStore: Store<String, Result<List<SoldeNix>>>,
    private val billStore: Store<SingleBillRequest, Result<Bill>>
) : ConnectRepository {

    /**
     * Starts with an Event holding null, so a new collector first receives an empty event.
     */
    private val mutableConsentState = MutableStateFlow<Event<Pair<CardState, Boolean>>>(Event(null))

    private val consentState: Flow<Event<Pair<CardState, Boolean>>> = mutableConsentState

    override fun getAccounts(): Store<String, Result<List<SoldeNix>>> = accountsStore

    override fun getTicketTypes(): Store<SingleBillRequest, Result<Bill>> = billStore

    override suspend fun downloadSoldeNix(
        connectId: String,
        soldeNixId: String,
        saveLocation: File,
        fileName: String
    ): Result<File> {
        val traceEvent = eventLogger.createInfoEvent("DownloadSoldeNix", "Downloading bill")
        val response = accountService.downloadSoldeNixAsync(soldeNixId)
        val firstStep: Result<ByteArray> = if (response.isSuccessful) {
            val bytes = response.body()?.bytes()
            // A successful response without a body becomes a NoDataException failure.
            if (bytes != null) Success(bytes) else Failure(NoDataException())
        } else {
            response.toErrorResult()
        }
        val result: Result<File> = if (firstStep is Failure) {
            firstStep
        } else {
            val fileDestination = File("$saveLocation/$fileName")
            // writeBytes replaces any existing file at that path. An I/O exception here is not
            // caught, so it propagates and the trace event is never saved.
            fileDestination.writeBytes((firstStep as Success).data)
            Success(fileDestination)
        }

        // Every outcome, success or failure, is recorded against the trace event before it is
        // returned.
        eventLogger.saveResult(traceEvent, result)
        return result
    }

    override suspend fun getAttachedAccountState(connectId: String, cardId: String): Result<CardLinkStatus> {
        val event = eventLogger.createLogEvent(
            "GetAttachedAccount",
            "Fetching device attached account state"
        )
        val accountResult = accountService
            .getAttachedAccount(cardId)
            .toResult()
        val statusResult: Result<CardLinkStatus> = if (accountResult is Failure) {
            accountResult
        } else {
            try {
                // resolveCardStatus returning null makes the !! throw, and that is caught below:
                // it is reported and returned as a Failure rather than crashing.
                Success((accountResult as Success).data.resolveCardStatus(connectId)!!)
            } catch (e: Exception) {
                Logger.report(e)
                Failure(e)
            }
        }
        // A 404 answer still tells whether the card is known but not linked
        val result: Result<CardLinkStatus> = if (statusResult is Failure && statusResult.code == 404) {
            // Only a 404 whose type is exactly this code means NOT_LINKED_CARD; any other 404 type
            // becomes UNKNOWN_CARD.
            if (statusResult.type == "SIS-06921")
                Success(CardLinkStatus.NOT_LINKED_CARD)
            else
                Success(CardLinkStatus.UNKNOWN_CARD)
        } else {
            statusResult
        }

        eventLogger.saveResult(event, result)
        return result
    }

    override fun observeCardState(): Flow<Event<Pair<CardState, Boolean>>> {
        return consentState
    }

    override suspend fun attachDeviceToAccount(cardId: String?): Result<Unit> {
        val traceEvent = eventLogger.createLogEvent("attachDeviceToAccount", "Attach device to account")

        // Only the service call is moved to the IO dispatcher; the result mapping runs on the
        // caller's context.
        val response = withContext(responseMapper.io) {
            // A null cardId is passed on as null instead of being parsed.
            accountService.attachDeviceToAccount(cardId?.parseJson(gson))
        }
        val attachResult: Result<Unit> = if (!response.isSuccessful) {
            response.toErrorResult()
        } else {
            val body = response.body()
            if (body == null) Success(Unit) else Success(body)
        }
        // The type is matched with contains, so an error type that merely includes this code is
        // still turned into a ConfigException carrying the error body.
        val result: Result<Unit> = if (attachResult is Failure && attachResult.type.contains("SIS-06103")) {
            Failure(ConfigException(attachResult.body))
        } else {
            attachResult
        }

        eventLogger.saveResult(traceEvent, result)
        return result
    }

    override suspend fun getConsentAndDataRetention(
        connectId: String,
        contractId: String
    ): Result<ConsentDuration> {
        val traceEvent = eventLogger.createInfoEvent(
            "getConsentAndDataRetention",
            "Downloading bill"
        )
        val response = accountService.getConsentAndDataRetention(connectId, contractId)
        val consentResult: Result<ConsentResponse> = if (!response.isSuccessful) {
            response.toErrorResult()
        } else {
            val body = response.body()
            // A successful response with an empty body is treated as a Failure tagged 204, not as
            // a consent value.
            if (body == null) Failure(NoDataException(), 204) else Success(body)
        }
        val result: Result<ConsentDuration> = if (consentResult is Failure) {
            consentResult
        } else {
            try {
                val consent = (consentResult as Success).data
                // Any other value, including null, throws here, so an unexpected retention value
                // is reported and returned as a Failure.
                val duration = when (consent.dataRetentionDurationConsent) {
                    "SHORT" -> ConsentDuration.SHORT
                    "LONG" -> ConsentDuration.LONG
                    else -> throw IllegalStateException()
                }
                Success(duration)
            } catch (e: Exception) {
                Logger.report(e)
                Failure(e)
            }
        }

        eventLogger.saveResult(traceEvent, result)
        return result
    }

}
