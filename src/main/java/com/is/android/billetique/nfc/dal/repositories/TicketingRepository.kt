/*
 * Fetches the user's purchase history from the payment service, either as a single list or as a
 * paged flow, and requests invoices for past orders. The single fetch converts each raw purchase
 * to the app model and drops entries that fail to convert. It turns HTTP errors, empty bodies and
 * caught exceptions into Result.Error. The paged flow builds a Pager that creates a new
 * PurchaseHistoryPagingSource whenever Paging asks for one. Invoice requests are recorded as log
 * events through the SDK logger together with their result.
 */
package com.`is`.android.billetique.nfc.dal.repositories

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.parseError
import com.`is`.android.billetique.nfc.dal.api.PaymentService
import com.`is`.android.billetique.nfc.dal.loggers.SdkLogger
import com.`is`.android.billetique.nfc.dal.models.purchase.InvoiceReceiptType
import com.`is`.android.billetique.nfc.dal.models.ugap.history.PurchaseHistoryResponse
import com.`is`.android.billetique.nfc.dal.models.ugap.history.toModel
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import com.`is`.android.billetique.nfc.models.purchase.PurchaseItem
import kotlinx.coroutines.flow.Flow
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class TicketingRepository(
    private val service: PaymentService,
    private val sdkLogger: SdkLogger,
) {

    /**
     * size is forwarded to the service's size parameter and defaults to 50.
     */
    suspend fun getValidOfferOperation(size: Int = 50): Result<List<PurchaseHistory>> {
        return try {
            val response = service.requestPurchasesHistoryAsync(size = size)
            val result = if (!response.isSuccessful) {
                response.parseError()
            } else {
                response.body()?.let {
                    Result.Success(it)
                } ?: Result.Error(NoDataException(), HttpURLConnection.HTTP_NO_CONTENT)
            }

            // The early return hands HTTP and empty-body errors straight back. On success each
            // purchase is converted on its own, so one bad entry is logged and skipped instead of
            // failing the whole list. For example, if 2 of 50 purchases throw in toModel, the
            // result holds 48.
            when (result) {
                is Result.Error -> return result
                is Result.Success -> result.data.purchaseList
                    .mapNotNull {
                        try {
                            it.toModel()
                        } catch (e: Exception) {
                            // The raw entry is logged with the error so the unconvertible data can
                            // be inspected.
                            Timber.parser(
                                PurchaseHistoryResponse.Purchase::class.simpleName ?: "Unknown",
                                it,
                                Exception(e)
                            )
                            null
                        }
                    }
                    .let { Result.Success(it) }
            }

        } catch (exception: Exception) {
            // Timeouts, refused connections and unknown hosts map to the no-internet error.
            // Anything else, including parse failures, maps to the fetch failure, with the
            // original exception as the cause.
            Timber.w(exception)
            if (exception is JsonParseException) {
                Timber.parser(List::class.simpleName!!, "Parsing failed", exception)
            }
            if (exception is SocketTimeoutException
                || exception is ConnectException
                || exception is UnknownHostException
            ) {
                Result.Error(NetworkCallException("No internet connection", exception))
            } else {
                Result.Error(NetworkCallException("Failed to fetch purchase history", exception))
            }
        }
    }

    /**
     * Each call returns a new flow, and the lambda supplies a fresh paging source each time Paging
     * invalidates and reloads.
     */
    fun pagedHistory() = getJourneyHistoryPager {
        PurchaseHistoryPagingSource(service)
    }

    /**
     * Pages hold 15 items and placeholders are off, so the list grows only as real items load. The
     * Paging library's default first load is three pages, which is 45 items.
     */
    private fun getJourneyHistoryPager(pagingSourceFactory: () -> PagingSource<Int, PurchaseItem>): Flow<PagingData<PurchaseItem>> =
        Pager(
            config = PagingConfig(
                pageSize = 15,
                enablePlaceholders = false
            ),
            pagingSourceFactory = pagingSourceFactory
        ).flow


    suspend fun requestInvoice(
        orderId: String,
        receiptType: InvoiceReceiptType,
        email: String? = null
    ): Result<Unit> {
        // This call sits outside any try/catch, so a thrown network or parsing exception reaches
        // the caller and no log event is saved. The service gets receiptType.value, while the log
        // records receiptType itself.
        val response = service.requestInvoice(orderId, receiptType.value, email)
        val logEvent = LoggerUtil.createEvent(
            "REQUEST_INVOICE",
            "Request invoice from the purchase history"
        ).apply {
            addData("orderId", orderId)
            addData("receiptType", receiptType)
            addData("email", email)
        }
        // Any successful status counts as success whatever the body holds, and other statuses go
        // through parseError.
        val result = if (response.isSuccessful) {
            Result.Success(Unit)
        } else {
            response.parseError()
        }
        with(LoggerUtil) { logEvent.save(sdkLogger, result) }
        return result
    }

}
