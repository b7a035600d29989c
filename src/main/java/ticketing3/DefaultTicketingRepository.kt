/*
 * Serves purchase history and invoice downloads from a payment service and turns each HTTP
 * response into a Result. observeOffers wraps a paging source in a Pager flow, while the three
 * suspend methods each call one endpoint and share one mapping: a non-successful response goes
 * through toErrorResult, and a successful response with a null body becomes an Error with code
 * 204. Any Exception thrown on the way is reported and returned as a NetworkCallException. The
 * class holds no mutable state; paymentService and ugapRepository are shared with each paging
 * source it creates.
 */
package ticketing3

import app.core.result.isNetworkError
import app.core.result.toErrorResult
import app.services.contracts.NfcSupportRepository
import app.services.contracts.OfferInvoiceRepository
import app.ticketing.error.SessionException
import app.cyririo.datasource.PurchaseHistoryPagingSource
import app.cyririo.history.excludeAllowedContracts
import app.cyririo.history.toPurchaseHistory
import app.util.formatWithPattern
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.billetique.nfc.ugapdata.services.PaymentService
import androidx.paging.PagingSource
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.`is`.android.billetique.nfc.dal.repositories.LoggerUtil as TicketingEvents
import logging.Logger2 as Logger
import nfc.reader.TicketingLogger
import okhttp3.ResponseBody
import purchasehistory.PurchaseHistoryBase
import purchasehistory.PurchaseHistoryEntry
import kotlinx.coroutines.flow.Flow
import java.util.Date

internal class DefaultTicketingRepository(private val paymentService: PaymentService, private val ugapRepository: app.services.contracts.NfcSupportRepository, private val sdkLogger: TicketingLogger) :
    OfferInvoiceRepository {


    override fun observeOffers(): Flow<PagingData<PurchaseHistoryBase>> = createPager {
        PurchaseHistoryPagingSource(paymentService, ugapRepository)
    }

    /**
     * Pager calls the factory each time it needs a new paging source, for example after
     * invalidation, so the factory should build a fresh instance on every call. Placeholders are
     * off, so the flow emits only loaded items, 15 per page.
     */
    fun createPager(pagingSourceFactory: () -> PagingSource<Int, PurchaseHistoryBase>): Flow<PagingData<PurchaseHistoryBase>> {
            val config = PagingConfig(
                    pageSize = 15,
                    enablePlaceholders = false
            )
            return Pager(config = config, pagingSourceFactory = pagingSourceFactory).flow
    }

    override suspend fun downloadInvoices(startDate: Date, endDate: Date): Result<ResponseBody> {
        val failureMessage = "Failed to fetch purchase history"
        return try {
            val startDateString = startDate.formatWithPattern(YYYY_MM_DD)
            val endDateString = endDate.formatWithPattern(YYYY_MM_DD)
            // Both dates are sent as strings built with the YYYY_MM_DD pattern, so any time-of-day
            // part does not reach the request.
            paymentService.employerCertificate(startDateString, endDateString).run {
                if (!isSuccessful) {
                    toErrorResult()
                } else {
                    // A successful response with no body still counts as a failure, carrying
                    // NoDataException and the code 204.
                    body()?.let { Result.Success(it) } ?: run {
                        Result.Error(NoDataException(), 204)
                    }
                }
            }.let {
                // Only an Error whose type equals UGAP_SESSION_EXPIRED is replaced by a
                // SessionException built from its body. Other errors and every Success pass
                // through unchanged, and the other two fetch methods skip this mapping.
                when (it) {
                    is Result.Error -> {
                        when (it.type) {
                            UGAP_SESSION_EXPIRED -> Result.Error(SessionException(it.body))
                            else -> it
                        }
                    }

                    else -> it
                }
            }
        } catch (e: Exception) {
            Logger.reportException(e)
            if (e is JsonParseException) {
                Logger.logError(ResponseBody::class.simpleName!!, "Parsing failed", e)
            }
            // The message depends on isNetworkError, and the caught exception is passed along with
            // it.
            Result.Error(NetworkCallException(if (e.isNetworkError()) "No internet connection" else failureMessage, e))
        }

    }
    override suspend fun getValidOfferOperation(size: Int): Result<List<PurchaseHistoryEntry>> {
        val failureMessage = "Failed to fetch purchase history"
        return try {
            val response = paymentService.requestPurchasesHistoryAsync(limit = size)
            val result = if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                response.body()?.let {
                    Result.Success(it)
                } ?: run {
                    Result.Error(NoDataException(), 204)
                }
            }
            // Returning early keeps error results out of the order mapping below, which is also
            // why the cast on the next line cannot fail.
            if (result is Result.Error) {
                return result
            }
            // Orders are filtered with excludeAllowedContracts first. The status codes and the
            // secure key from ugapRepository are then passed into toPurchaseHistory, and any
            // exception from those calls lands in the same catch block.
            val orders = (result as Result.Success).data.orders.excludeAllowedContracts()
            val statusCode = ugapRepository.observeStatusCodes()
            val securedKey = ugapRepository.observeSecureKey()
            Result.Success(orders.toPurchaseHistory(statusCode, securedKey))
        } catch (e: Exception) {
            Logger.reportException(e)
            if (e is JsonParseException) {
                Logger.logError(List::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(NetworkCallException(if (e.isNetworkError()) "No internet connection" else failureMessage, e))
        }

    }

    override suspend fun downloadInvoice(orderId: String): Result<ResponseBody> {
        val failureMessage = "Failed to download purchase history"
        return try {
            // The event records the orderId before the request is made.
            val event = TicketingEvents.createEvent(
                    "DOWNLOAD_INVOICE",
                    "Request download invoice from the purchase history"
            ).apply {
                addData("orderId", orderId)
            }
            val response = paymentService.downloadInvoice(orderId)
            val result = if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                response.body()?.let {
                    Result.Success(it)
                } ?: run {
                    Result.Error(NoDataException(), 204)
                }
            }
            // The event is logged with the result only when no exception was thrown, so a failure
            // in the catch block leaves it unlogged.
            TicketingEvents.logResult(event, sdkLogger, result)
            result
        } catch (e: Exception) {
            Logger.reportException(e)
            if (e is JsonParseException) {
                Logger.logError(ResponseBody::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(NetworkCallException(if (e.isNetworkError()) "No internet connection" else failureMessage, e))
        }

    }

    companion object {
        private const val YYYY_MM_DD = "yyyy-MM-dd"

        // Error type returned when the UGAP session has expired
        private const val UGAP_SESSION_EXPIRED = "SIS-02024"
    }

}
