package ticketing3

import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.core.result.toErrorResult
import app.payment.SoldeNix
import billing.Bill
import billing.BillStoreRequest
import billing.SingleBillRequest
import cards.CardCategory
import charges.Charges
import charges.ChargesRequest
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import consent.Consent
import consumption.Consumption
import consumption.ConsumptionRequest
import logging.Logger2 as Logger
import nfc.reader.EventLogger
import nl.zennenex.consumption.NlPreferencesConsumption
import notification.PrefsNotification
import org.mobilenativefoundation.store.store5.Store
import threshold.ConsumptionThreshold
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import app.peltaro.RaldaRia
import app.peltaro.RaldaRiaRequest
import java.io.File

class DefaultMobilityAccountRepository constructor(
    val dataSource: SubscriptionRepository,
    val accountService: MobilityAccountService,
    val gson: Gson,
    val eventLogger: EventLogger,
    val responseMapper: CoroutinesDispatcherProvider
) : ConnectRepository {


    val accountId: String
    val mutableConsentState: MutableStateFlow<Event2<Pair<Consent, Boolean>>>
    val consentState: Flow<Event2<Pair<Consent, Boolean>>>
    val connectIdMapper: Store<String, String>
    val paymentMeansStore: Store<String, Result<List<SoldeNix>>>
    val billsStore: Store<BillStoreRequest, Result<List<Bill>>>
    val billStore: Store<SingleBillRequest, Result<Bill>>
    val travelProofsStore: Store<RaldaRiaRequest, Result<List<RaldaRia>>>
    val accountStore: Store<Unit, Result<List<CardCategory>>>
    val accountLoader: Store<ChargesRequest, Result<Charges>>
    val consumptionsStore: Store<ChargesRequest, Result<List<Consumption>>>
    val consumptionStore: Store<ConsumptionRequest, Result<Consumption>>
    val prilaRelStore: Store<String, Result<NlPreferencesConsumption>>
    val notificationsStore: Store<String, Result<List<PrefsNotification>>>

    override val cardCategories get() = accountStore

    override suspend fun deleteSoldeNix(
        connectId: String,
        soldeNixId: Int
    ): Result<Unit> {
        val event = eventLogger.createInfoEvent("DeleteSoldeNix", "Validate payment mean")
        val accountDetail = accountService.deleteSoldeNixAsync(connectId, soldeNixId)
        // An unsuccessful response becomes an error result. A successful response with no body
        // still counts as Success(Unit).
        val result = if (!accountDetail.isSuccessful) accountDetail.toErrorResult()
        else accountDetail.body()?.let { Result.Success(it) } ?: Result.Success(Unit)
        // accounts.c runs only after a successful delete.
        if (result is Result.Success) accounts.c(connectId)
        eventLogger.saveResult(event, result)
        return result
    }

    override val contractTypes get() = billsStore

    override suspend fun updateConsumptionPreferencesAlert(
        connectId: String,
        contractId: Int,
        isAlertActive: Boolean,
        alertValue: Int?
    ): Result<Unit> {


        val event =
            eventLogger.createInfoEvent("UpdateConsumptionAlert", "Update consumption alert")

        // Anything thrown by the service call or by logResultAsync becomes a Failure that is saved
        // to the event in getOrElse.
        return runCatching {
            val accountDetail = accountService.updateConsumptionThreshold(
                connectId,
                contractId,
                ConsumptionThreshold(isAlertActive, alertValue)
            )
            val result = logResultAsync(
                if (!accountDetail.isSuccessful) accountDetail.toErrorResult()
                else accountDetail.body()?.let { Result.Success(it) } ?: Result.Success(Unit),
                event
            )
            // A service failure is returned without calling prilaRel.c. The event has
            // already been saved as a success at this point, so an exception here goes only to
            // Logger, while the caller still gets a Failure.
            if (result is Result.Error) result
            else try {
                prilaRel.c(connectId)
                Result.Success(Unit)
            } catch (e: Exception) {
                Logger.log(e)
                Result.Error(e)
            }
        }.getOrElse {
            // Only failures thrown while calling the service are logged here
            val failure = Result.Error(it)
            eventLogger.saveResult(event, failure)
            failure
        }

    }

    override suspend fun downloadContractAsync(
        connectId: String, contractId: String, saveLocation: File, fileName: String
    ): Result<File> {
        val event = eventLogger.createInfoEvent(
            "DownloadSoldeNix", "Downloading bill"
        )
        val requireSoldeNixResponse =
            accountService.downloadContract(connectId, contractId)

        // Unlike the delete call, a successful response with no body is a failure here
        // (NoDataException), because there would be no bytes to write.
        val bytesResult = if (requireSoldeNixResponse.isSuccessful) {
            requireSoldeNixResponse.body()?.bytes()
                ?.let { Result.Success(it) } ?: Result.Error(NoDataException())
        } else requireSoldeNixResponse.toErrorResult()

        val result =
            if (bytesResult is Result.Error) bytesResult else {
                // The directory at saveLocation must already exist. writeBytes creates the file or
                // overwrites an existing one with the same name. If the write throws, the
                // exception propagates and the event is not saved.
                val file = File("$saveLocation/$fileName")
                file.writeBytes((bytesResult as Result.Success).data)
                Result.Success(file)
            }

        eventLogger.saveResult(event, result)
        return result
    }

    override val billDetails get() = accountLoader

}
