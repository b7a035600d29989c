package ticketing3

import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event
import app.core.result.toErrorResult
import app.payment.MobilityAccount
import c01.TerminateContractRequest
import cc0.CommunicationType
import cc0.NotificationGroup
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import billing.Bill
import billing.BillStoreRequest
import billing.SingleBillRequest
import f11.BillRequest
import h01.ChannelItem
import h01.GroupItem
import h01.PreferencesRequest
import k11.ConsentDocument
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import nfc.reader.EventLogger
import app.mobility.support.MobilityAccountSupport
import app.journey6.Journey
import app.peltaro.RaldaRia
import app.peltaro.RaldaRiaRequest
import logging.Logger2
import org.mobilenativefoundation.store.store5.Store
import app.services.contracts.ConnectRepository
import app.services.contracts.SecuredAccountService

class DefaultMobilityAccountRepository(
    private val accountService: MobilityAccountService,
    private val connectService: SecuredAccountService,
    private val eventLogger: EventLogger,
    private val gson: Gson,
    private val responseMapper: CoroutinesDispatcherProvider,
    private val accountId: String,
) : ConnectRepository {

    // Assigned when the repository is constructed.
    private val mutableConsentState: MutableStateFlow<Event<Pair<ConsentDocument, Boolean>>>

    private val connectIdMapper: Store<String, String>

    private val billStore: Store<String, Result<List<MobilityAccount>>>

    private val billsStore: Store<BillStoreRequest, Result<List<Bill>>>

    private val soldeNixFetcher: Store<SingleBillRequest, Result<Bill>>

    private val historyLoader: Store<RaldaRiaRequest, Result<List<RaldaRia>>>

    private val accountStore: Store<Unit, Result<List<MobilityAccountSupport>>>

    private val billPdfFetcher: Store<BillRequest, Result<List<Journey>>>

    override suspend fun updatePreferencesNotifications(
        connectId: String,
        notificationGroup: List<NotificationGroup>,
        channels: List<CommunicationType>,
    ): Result<Unit> {
        val event = eventLogger.createInfoEvent(key = "UpdatePreferences", description = "Update notifications preferences")
        return try {
            val response = accountService.updatePreferencesNotifications(
                accountId = connectId,
                request = PreferencesRequest(
                    groups = notificationGroup.map { group -> GroupItem(
                            groupId = group.name,
                            channels = channels.map { ChannelItem(name = it.name) })
                    }
                )
            )
            val result: Result<Unit> = if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                // A successful response with no body still counts as success.
                Result.Success(response.body() ?: Unit)
            }
            // Clearing the cached notification groups runs only when the logged result is not a
            // failure, so a rejected update leaves the cache as it was.
            when (val logged = logResultAsync(result, event)) {
                is Result.Error -> logged
                else -> try {
                    // Refresh the cached notification groups of this account
                    notificationGroups.clear(connectId)
                    Result.Success(Unit)
                } catch (exception: Exception) {
                    // If clearing the cache throws, the whole call reports failure even though the
                    // server accepted the update.
                    Logger2.error(exception)
                    Result.Error(exception)
                }
            }
        } catch (exception: Throwable) {
            // Anything thrown by the request or the logging is saved to the event here, so the
            // event is recorded on every path.
            Result.Error(exception).also {
                eventLogger.saveResult(event, it)
            }
        }
    }

    override val invoices: Store<BillRequest, Result<List<Journey>>>
        get() = billPdfFetcher

    override suspend fun terminateContract(contractId: Int): Result<Unit> {
        val event = eventLogger.createInfoEvent(key = "TerminateContract", description = "Terminate contract")
        return try {
            val response = accountService.cancelContract(
                contractId = contractId,
                request = TerminateContractRequest("CLIENT_REQUEST"),
            )
            val result: Result<Unit> = if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                Result.Success(response.body() ?: Unit)
            }
            // syncData runs after logging whether the termination succeeded or failed.
            logResultAsync(result, event)
                .also { syncData() }
        } catch (exception: Throwable) {
            Result.Error(exception).also {
                eventLogger.saveResult(event, it)
            }
        }
    }

    override fun markDocumentDownloaded(document: ConsentDocument, downloaded: Boolean) {
        // The previous value is discarded; each call stores a fresh Event for the latest document
        // and flag.
        mutableConsentState.update {
            Event(document to downloaded)
        }
    }
}
