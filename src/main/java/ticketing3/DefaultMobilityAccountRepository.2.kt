package ticketing3

import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event
import app.core.result.toErrorResult
import app.core.result.toResult
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import billing.BillGroup
import billing.BillStoreRequest
import billing.JourneyId
import billing.Bill
import cardinfo.CardInfo
import cards.Card
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import com.`is`.android.logger.models.ISLoggerEvent
import contract.gdpr.ContractGDPRDuration
import contract.request.ContractDataRetentionConsentRequest
import contract.retention.ContractDataRetention
import documents.PdfInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import nfc.reader.EventLogger
import payment.GetPaymentMeanInput
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import subscription.ContractDetailsRequest
import subscription.SubscriptionDetails
import transactions.Transaction
import transactions.TransactionHistoryInputModel
import java.io.File
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * A null value means no consent state has been published yet.
 */
private typealias ConsentApiState = Event<Pair<ContractDataRetention, Boolean>>

class DefaultMobilityAccountRepository internal constructor(
  private val accountService: MobilityAccountService,
  private val dataSource: SubscriptionRepository,
  private val eventLogger: EventLogger,
  private val gson: Gson,
  private val responseMapper: CoroutinesDispatcherProvider,
  private val accountId: String,
  private val mutableConsentState: MutableStateFlow<ConsentApiState?>,
  private val consentState: StateFlow<ConsentApiState?>,
  private val connectIdMapper: Store<String, String>,
  private val billStore: Store<String, Result<List<Bill>>>,
  private val billsStore: Store<BillStoreRequest, Result<List<BillGroup>>>,
  private val journeyStore: Store<JourneyId, Result<BillGroup>>,
  private val historyLoader: Store<TransactionHistoryInputModel, Result<List<Transaction>>>,
  private val accountStore: Store<Unit, Result<List<Card>>>,
  private val soldeNixFetcher: Store<GetPaymentMeanInput, Result<List<SubscriptionDetails>>>,
  private val consumptionPrilaRelStore: Store<ContractDetailsRequest, Result<SubscriptionDetails>>,
  private val cardStore: Store<String, Result<CardInfo>>,
  private val billPdfFetcher: Store<String, Result<List<PdfInfo>>>,
) : ConnectRepository {

  // applies an in-memory cache policy that expires entries after the given duration
  private fun <INPUT : Any, OUTPUT : Any> StoreBuilder<INPUT, OUTPUT>.withExpiry(maxAge: Duration = 5.minutes): StoreBuilder<INPUT, OUTPUT> =
    cachePolicy(MemoryPolicy.builder().setExpireAfterWrite(maxAge).build())

  // logs the result in the background and hands it back unchanged
  private fun <T : Any> log(
    result: Result<T>,
    event: ISLoggerEvent
  ): Result<T> {
    // This is fire-and-forget on a fresh IO scope, so the caller gets the result before the save
    // finishes, and cancelling the caller does not stop the save.
    CoroutineScope(Dispatchers.IO).launch {
      eventLogger.saveResult(
        event,
        result
      )
    }
    return result
  }

  override suspend fun updateConsentPreference(
    connectId: String,
    consentDuration: ContractGDPRDuration,
    contractId: String
  ): Result<Unit> {
    val eventLog =
      eventLogger.createInfoEvent(
        "updateConsentPreference",
        "Downloading bill"
      ) // create a logEvent
    // Any exception from the service call becomes Result.Error, so the event below is always saved
    // and this method returns rather than throws.
    val result = runCatching {
      accountService.updatePreferencesConsentsDataRetention(
        userConnectId = connectId,
        contractIdSign = contractId,
        body = ContractDataRetentionConsentRequest(consentDuration.name),
      ).toResult()
    }.getOrElse { Result.Error(it) }

    // The save is awaited here before returning, unlike the background save in log().
    eventLogger.saveResult(eventLog, result)
    return result
  }

  // This returns the same shared instance held by this repository, not a copy.
  override fun getNotificationGroups(): Store<String, Result<List<PdfInfo>>> =
    billPdfFetcher

  override fun getCardInfo(): Store<String, Result<CardInfo>> =
    cardStore

  override fun getTransactionHistory(): Store<TransactionHistoryInputModel, Result<List<Transaction>>> =
    historyLoader

  override fun getContractDetails(): Store<ContractDetailsRequest, Result<SubscriptionDetails>> =
    consumptionPrilaRelStore

  // downloads the travel proof and writes it to saveLocation/fileName
  override suspend fun downloadRaldaRia(
    connectId: String,
    proofId: String,
    saveLocation: File,
    fileName: String
  ): Result<File> {
    val eventLog = // create a logEvent
      eventLogger.createInfoEvent(
        "DOWNLOAD_TRAVEL_PROOF",
        "Downloading travel proof"
      )
    // This call sits outside any catch, so an exception here reaches the caller and no result is
    // saved for the event.
    val response = accountService.downloadRaldaRiaAsync(connectId, proofId)
    val bytesResult: Result<ByteArray> = if (response.isSuccessful) {
      // A successful response with a null body counts as a failure (NoDataException), not an empty
      // file.
      response.body()?.bytes()?.let { Result.Success(it) } ?: Result.Error(NoDataException())
    } else {
      response.toErrorResult()
    }
    // The error passes through unchanged, and no file is created.
    val result: Result<File> = if (bytesResult is Result.Error) {
      bytesResult
    } else {
      // write the file in saveLocation directory
      val file = File("$saveLocation/$fileName")
      // A write failure throws and skips the saveResult call below.
      file.writeBytes((bytesResult as Result.Success<ByteArray>).data)
      Result.Success(file)
    }

    eventLogger.saveResult(eventLog, result)
    return result
  }

  /**
   * Clear all the cache of this repository.
   * */
  override suspend fun clearAll() {
    dataSource.observeSubscriptionStatus().a()
    dataSource.getSubscriptionPlans().a()
    dataSource.observeSubscriptions().a()
    getPaymentMeans().a()
    getContractDetails().a()
    getCardInfo().a()
    getBillGroups().a()
    getBillGroup().a()
    getTransactionHistory().a()
  }
}
