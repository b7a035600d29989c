package ticketing3

import account.AccountState
import android.net.Uri
import billing.Bill
import billing.BillStoreRequest
import billing.SingleBillRequest
import charges.Charges
import charges.ChargesRequest
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import contract.nl.ContractException
import contract.nl.LanriNorContract
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import core.toErrorResult
import core.toResult
import app.ticketing.error.ApiException2
import java.io.File
import java.util.Locale
import app.journey6.Journey
import nfc.reader.EventLogger
import app.payment.SoldeNix
import app.payment.SepaSignData
import remote.toRequest
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import sepa.SoldeNixInformationRequest
import sepa.SepaSoldeNixResponse
import sepa.toSepaPaymentRequest
import org.mobilenativefoundation.store.store5.Store
import app.mobility.support.MobilityAccountSupport
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import app.peltaro.RaldaRia
import app.peltaro.RaldaRiaRequest
import util.nullIfBlank
import timber.log.Timber

class DefaultMobilityAccountRepository(
    val accountService: MobilityAccountService,
    val dataSource: SubscriptionRepository,
    val eventLogger: EventLogger,
    val gson: Gson,
    val dispatcherProvider: CoroutinesDispatcherProvider,
    val accountId: String,
    val flow2Ti: MutableStateFlow<Event2<Pair<AccountState, Boolean>>>,
    val stateFlow: Flow<Event2<Pair<AccountState, Boolean>>>,
    val flow6: Store<String, String>,
    val flow8: Store<String, Result<List<SoldeNix>>>,
    val flow9: Store<BillStoreRequest, Result<List<Bill>>>,
    val flow10: Store<SingleBillRequest, Result<Bill>>,
    val flow11: Store<RaldaRiaRequest, Result<List<RaldaRia>>>,
    val flow12: Store<Unit, Result<List<MobilityAccountSupport>>>,
    val flow13: Store<ChargesRequest, Result<Charges>>,
    val flow14: Store<ChargesRequest, Result<List<Journey>>>
) : ConnectRepository {

    override suspend fun downloadBill(
        connectId: String,
        billId: String,
        saveLocation: File,
        fileName: String
    ): Result<File> {
        // Opened before the request and saved with the final result, so a failed download is
        // logged as well.
        val eventLog = eventLogger.createInfoEvent("DOWNLOAD_BILL", "Downloading bill")
        val response = accountService.downloadBillAsync(connectId, billId)

        val bodyResult: Result<ByteArray> = if (response.isSuccessful) {
            // A successful response without a body is reported as NoDataException rather than as
            // an empty file.
            val bytes = response.body()?.bytes()
            if (bytes != null) {
                Result.Success(bytes)
            } else {
                Result.Error(error = NoDataException())
            }
        } else {
            response.toErrorResult()
        }

        val fileResult: Result<File> = if (bodyResult is Result.Error) {
            bodyResult
        } else {
            // The path is joined as a plain string, so fileName is used as given, and writeBytes
            // replaces any existing file of that name.
            val file = File("$saveLocation/$fileName")
            file.writeBytes((bodyResult as Result.Success).data)
            Result.Success(file)
        }

        eventLogger.saveResult(eventLog, fileResult)

        return fileResult
    }

    override suspend fun addSoldeNix(
        connectId: String,
        name: String,
        iban: String?
    ): Result<SepaSignData> {
        val eventLog = eventLogger.createInfoEvent("AddSoldeNix", "Add payment mean")

        // accountId is prefixed with no separator, so it must end with "/" for the path to form
        // correctly.
        val baseUrl = "${accountId}mobility-account/users/$connectId/payment-means/validate-sepa"

        // Normalizes the IBAN: " fr76 3000 6000 " becomes "FR7630006000". Locale.ROOT keeps the
        // casing independent of the device language, and an IBAN of only spaces becomes null.
        val cleanIban = iban
            ?.uppercase(Locale.ROOT)
            ?.filter { !it.isWhitespace() }
            ?.nullIfBlank()

        // encodedQuery inserts the redirect as is, without percent-encoding; the three URLs differ
        // only in this target.
        val cancelUrl = Uri.parse(baseUrl).buildUpon()
            .encodedQuery("redirect=https://www.transport.example/cancel").build().toString()
        val ok = Uri.parse(baseUrl).buildUpon()
            .encodedQuery("redirect=https://www.transport.example/ok").build().toString()
        val ko = Uri.parse(baseUrl).buildUpon()
            .encodedQuery("redirect=https://www.transport.example/ko").build().toString()

        val response = accountService
            .initCreationSepaSoldeNixAccount(
                SoldeNixInformationRequest(
                    iban = cleanIban,
                    language = "fr",
                    accountName = name,
                    cancelUrl = cancelUrl,
                    koUrl = ko,
                    okUrl = ok
                )
            )

        // An empty successful body is reported as a 204 failure
        val responseResult: Result<SepaSoldeNixResponse> = if (!response.isSuccessful) {
            response.toErrorResult()
        } else {
            val body = response.body()
            if (body == null) {
                Result.Error(error = NoDataException(), code = 204)
            } else {
                Result.Success(body)
            }
        }

        val paymentResultWrapper: Result<SepaSignData> = if (responseResult is Result.Error) {
            responseResult
        } else {
            try {
                val information = (responseResult as Result.Success).data
                // A missing soldeNixId throws here, and the catch below turns it into a
                // Failure.
                val soldeNixId = information.soldeNixId!!

                // The request gets the bare redirect targets, not the validate-sepa URLs built
                // above.
                Result.Success(
                    information.toSepaPaymentRequest(
                        soldeNixId,
                        "https://www.transport.example/cancel",
                        "https://www.transport.example/ok",
                        "https://www.transport.example/ko"
                    )
                )
            } catch (e: Exception) {
                Timber.e(e)
                Result.Error(error = e)
            }
        }

        // Drops the cached payment means of this user
        getAccounts().c(connectId)

        eventLogger.saveResult(eventLog, paymentResultWrapper)

        return paymentResultWrapper
    }

    override suspend fun attachContractToSupport(
        connectId: String,
        contractId: Int,
        cardId: String
    ): Result<LanriNorContract> {
        val eventLog = eventLogger.createInfoEvent("AttachContractToSupport", "Attach Contract To Support")

        // Any exception thrown inside, including one from the network call, becomes a Failure that
        // getOrElse saves to the event log.
        return runCatching<Result<LanriNorContract>> {
            val response = accountService.attachContractToSupport(connectId, contractId, cardId)

            val loggedResult = logResultAsync(response.toResult(), eventLog)
            val contractResult: Result<LanriNorContract> = if (loggedResult is Result.Error) {
                loggedResult
            } else {
                try {
                    Result.Success((loggedResult as Result.Success).data.toRequest())
                } catch (e: Exception) {
                    Timber.e(e)
                    Result.Error(error = e)
                }
            }

            // Known backend error codes get their own exception types
            if (contractResult is Result.Error) {
                // Codes are matched by substring on type in this order, so a type containing both
                // codes yields ContractException.
                when {
                    contractResult.type.contains("SIS-07125") ->
                        Result.Error(error = ContractException(contractResult.message))

                    contractResult.type.contains("SIS-06126") ->
                        Result.Error(error = ApiException2(contractResult.message))

                    else -> contractResult
                }
            } else {
                contractResult
            }
        }.getOrElse { error ->
            Result.Error(error = error).also { failure ->
                eventLogger.saveResult(eventLog, failure)
            }
        }
    }
}
