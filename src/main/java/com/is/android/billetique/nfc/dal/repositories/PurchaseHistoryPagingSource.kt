/*
 * Loads purchase history page by page for the AndroidX Paging library, keyed by a zero-based page
 * number. Each load asks PaymentService for one page of PAGE_SIZE items and parses the response
 * into a Result. A success has its purchases mapped to PurchaseItem models, dropping entries that
 * fail to map, and the last item of the final page is flagged. Every failure, whether from the
 * network, parsing, a 429 status or an empty first page, ends as a LoadResult.Error so the pager
 * can show it. Pages are only ever appended, and getRefreshKey recovers the page nearest the
 * user's scroll position.
 */
package com.`is`.android.billetique.nfc.dal.repositories

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.parse
import com.`is`.android.billetique.nfc.dal.api.PaymentService
import com.`is`.android.billetique.nfc.dal.models.errors.SaturatedServiceException
import com.`is`.android.billetique.nfc.dal.models.ugap.history.PurchaseHistoryResponse
import com.`is`.android.billetique.nfc.dal.models.ugap.history.toModel
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import com.`is`.android.billetique.nfc.models.purchase.PurchaseItem
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Stateless apart from the injected service, so the pager can create a fresh instance on each
 * invalidation without losing anything.
 */
class PurchaseHistoryPagingSource(private val service: PaymentService) :
    PagingSource<Int, PurchaseItem>() {
    companion object {
        /**
         * Key used for the very first load, when the pager passes no key.
         */
        private const val STARTING_PAGE_INDEX = 0
        /**
         * Public so callers can build their PagingConfig with the same page size that is sent to
         * the server with every request.
         */
        const val PAGE_SIZE = 15
    }

    /**
     * The suppression turns off the line-length check, which the long lines of this raw JSON
     * string would otherwise trip.
     */
    @Suppress("MaxLineLength")
    val mock = """        {
  "purchaseList": [
    {
      "orderId": 30735,
      "contractId": 20480,
      "email": "customer@mail.example",
      "date": "2021-03-04T11:20:33+01:00",
      "supportType": "HCE",
      "supportId": "622636140568",
      "product": {
        "label": "Ticket(s) t+",
        "quantity": "7",
        "validityStart": "2020-12-13T00:00:00+01:00",
        "validityEnd": "1997-01-01T00:00:00+01:00"
      },
      "status": "DELIVERED",
      "amount": 1330
    },
    {
      "orderId": 307300,
      "contractId": 20480,
      "email": "customer@mail.example",
      "date": "2021-03-04T11:20:33+01:00",
      "supportType": "HCE",
      "supportId": "0",
      "product": {
        "label": "Ticket(s) t+",
        "quantity": "7",
        "validityStart": "2020-12-13T00:00:00+01:00",
        "validityEnd": "1997-01-01T00:00:00+01:00"
      },
      "status": "DELIVERED",
      "amount": 1330
    },
    {
      "orderId": 30735,
      "contractId": 20480,
      "email": "customer@mail.example",
      "date": "2021-03-04T11:20:33+01:00",
      "supportType": "HCE",
      "supportId": "622636140574",
      "product": {
        "label": "Ticket(s) t+",
        "quantity": "7",
        "validityStart": "2020-12-13T00:00:00+01:00",
        "validityEnd": "1997-01-01T00:00:00+01:00"
      },
      "status": "DELIVERED",
      "amount": 1330
    },
    {
      "orderId": 948899,
      "contractId": 8589,
      "email": "customer@mail.example",
      "date": "2021-03-04T11:20:33+01:00",
      "supportType": "SIM",
      "supportId": "352586979",
      "product": {
        "label": "Ticket(s) t+",
        "quantity": "7",
        "validityStart": "2020-12-13T00:00:00+01:00",
        "validityEnd": "1997-01-01T00:00:00+01:00"
      },
      "status": "DELIVERED",
      "amount": 3330
    },
    {
      "orderId": 948899,
      "contractId": 8589,
      "email": "customer@mail.example",
      "date": "2021-03-04T11:20:33+01:00",
      "supportType": "ESE",
      "supportId": "352586979",
      "product": {
        "label": "Ticket(s) t+",
        "quantity": "7",
        "validityStart": "2020-12-13T00:00:00+01:00",
        "validityEnd": "1997-01-01T00:00:00+01:00"
      },
      "status": "DELIVERED",
      "amount": 3330
    },
    {
      "orderId": 36735,
      "contractId": 20480,
      "email": "customer@mail.example",
      "date": "2021-03-04T11:20:33+01:00",
      "supportType": "EXT",
      "supportId": "352586979",
      "product": {
        "label": "Forfait Altetro Jour",
        "zoneMin": 1,
        "zoneMax": 3,
        "quantity": "1",
        "validityStart": "2021-05-21T00:00:00+02:00",
        "validityEnd": "2021-05-21T00:00:00+02:00"
      },
      "status": "DELIVERED",
      "amount": 1330
    },
    {
      "orderId": 25433,
      "contractId": 3,
      "email": "customer@mail.example",
      "date": "2020-09-28T14:24:23+02:00",
      "supportType": "ESE",
      "supportId": "352586979",
      "product": {
        "label": "Forfait Altetro Jour",
        "zoneMin": 1,
        "zoneMax": 3,
        "quantity": "1",
        "validityStart": "2020-09-29T00:00:00+02:00",
        "validityEnd": "2020-09-29T00:00:00+02:00"
      },
      "status": "DELIVERED",
      "amount": 1000
    },
    {
      "orderId": 30724,
      "contractId": 13,
      "email": "customer@mail.example",
      "date": "2021-03-03T15:17:36+01:00",
      "supportId": "666073842",
      "product": {
        "label": "Forfait Altetro Jeunes Week-end",
        "zoneMin": 1,
        "zoneMax": 3,
        "quantity": "1",
        "validityStart": "2021-03-06T00:00:00+01:00",
        "validityEnd": "2021-03-06T00:00:00+01:00"
      },
      "status": "REFUND",
      "amount": 410
    },
    {
      "orderId": 30723,
      "contractId": 1,
      "email": "customer@mail.example",
      "date": "2021-03-03T14:54:18+01:00",
      "supportType": "EXT",
      "supportId": "666073842",
      "product": {
        "label": "Forfait Altetro Semaine",
        "zoneMin": 3,
        "zoneMax": 4,
        "quantity": "1",
        "validityStart": "2021-03-01T00:00:00+01:00",
        "validityEnd": "2021-03-07T00:00:00+01:00"
      },
      "status": "PENDING_REFUND",
      "amount": 2020
    },
    {
      "orderId": 30717,
      "contractId": 3,
      "email": "customer@mail.example",
      "date": "2021-03-02T17:35:14+01:00",
      "supportType": "ESE",
      "supportId": "352586979",
      "product": {
        "label": "Forfait Altetro Jour",
        "zoneMin": 1,
        "zoneMax": 2,
        "quantity": "1",
        "validityStart": "2021-03-02T00:00:00+01:00",
        "validityEnd": "2021-03-02T00:00:00+01:00"
      },
      "status": "DELIVERED",
      "amount": 750
    },
    {
      "orderId": 25449,
      "contractId": 3,
      "email": "customer@mail.example",
      "date": "2020-09-28T16:46:25+02:00",
      "supportType": "ESE",
      "supportId": "352586979",
      "product": {
        "label": "Forfait Altetro Jour",
        "zoneMin": 2,
        "zoneMax": 3,
        "quantity": "1",
        "validityStart": "2020-09-29T00:00:00+02:00",
        "validityEnd": "2020-09-29T00:00:00+02:00"
      },
      "status": "UNCERTAIN",
      "amount": 750
    },
    {
      "orderId": 25444,
      "contractId": 3,
      "email": "customer@mail.example",
      "date": "2020-09-28T14:55:23+02:00",
      "supportType": "ESE",
      "supportId": "352586979",
      "product": {
        "label": "Forfait Altetro Jour",
        "zoneMin": 1,
        "zoneMax": 4,
        "quantity": "1",
        "validityStart": "2020-09-29T00:00:00+02:00",
        "validityEnd": "2020-09-29T00:00:00+02:00"
      },
      "status": "REFUND",
      "amount": 1240
    },
    {
      "orderId": 25443,
      "contractId": 3,
      "email": "customer@mail.example",
      "date": "2020-09-28T14:49:26+02:00",
      "supportType": "ESE",
      "supportId": "352586979",
      "product": {
        "label": "Forfait Altetro Jour",
        "zoneMin": 2,
        "zoneMax": 3,
        "quantity": "1",
        "validityStart": "2020-09-29T00:00:00+02:00",
        "validityEnd": "2020-09-29T00:00:00+02:00"
      },
      "status": "REFUND",
      "amount": 750
    },
    {
      "orderId": 25440,
      "contractId": 3,
      "email": "customer@mail.example",
      "date": "2020-09-28T14:45:47+02:00",
      "supportType": "ESE",
      "supportId": "352586979",
      "product": {
        "label": "Forfait Altetro Jour",
        "zoneMin": 1,
        "zoneMax": 5,
        "quantity": "1",
        "validityStart": "2020-09-29T00:00:00+02:00",
        "validityEnd": "2020-09-29T00:00:00+02:00"
      },
      "status": "REFUND",
      "amount": 1780
    },
    {
      "orderId": 25437,
      "contractId": 3,
      "email": "customer@mail.example",
      "date": "2020-09-28T14:33:43+02:00",
      "supportType": "ESE",
      "supportId": "352586979",
      "product": {
        "label": "Forfait Altetro Jour",
        "zoneMin": 1,
        "zoneMax": 2,
        "quantity": "1",
        "validityStart": "2020-09-29T00:00:00+02:00",
        "validityEnd": "2020-09-29T00:00:00+02:00"
      },
      "status": "REFUND",
      "amount": 750
    },
    {
      "orderId": 25434,
      "contractId": 3,
      "email": "customer@mail.example",
      "date": "2020-09-28T14:28:14+02:00",
      "supportType": "ESE",
      "supportId": "352586979",
      "product": {
        "label": "Forfait Altetro Jour",
        "zoneMin": 1,
        "zoneMax": 3,
        "quantity": "1",
        "validityStart": "2020-09-29T00:00:00+02:00",
        "validityEnd": "2020-09-29T00:00:00+02:00"
      },
      "status": "REFUND",
      "amount": 1000
    },
    {
      "orderId": 25433,
      "contractId": 3,
      "email": "customer@mail.example",
      "date": "2020-09-28T14:24:23+02:00",
      "supportType": "EXT",
      "supportId": "3240098185",
      "product": {
        "label": "Forfait Altetro Jour",
        "zoneMin": 1,
        "zoneMax": 3,
        "quantity": "1",
        "validityStart": "2020-09-29T00:00:00+02:00",
        "validityEnd": "2020-09-29T00:00:00+02:00"
      },
      "status": "DELIVERED",
      "amount": 1000
    },
    {
      "orderId": 25429,
      "contractId": 20480,
      "email": "customer@mail.example",
      "date": "2020-09-28T12:01:53+02:00",
      "supportType": "EXT",
      "supportId": "3240098185",
      "product": {
        "label": "Ticket(s) t+",
        "quantity": "1",
        "validityStart": "2020-09-27T00:00:00+02:00",
        "validityEnd": "1997-01-01T00:00:00+01:00"
      },
      "status": "DELIVERED",
      "amount": 190
    }
  ],
  "pageNumber": 0,
  "pageSize": 15,
  "totalPages": 0,
  "totalElements": 12
}
        """

    /**
     * Runs inside an outer try so that anything thrown below, including the exceptions raised on
     * purpose for error codes and for an empty first page, is returned as LoadResult.Error instead
     * of escaping the pager.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PurchaseItem> {
        return try {
            // The first load has a null key, so it falls back to page 0.
            val page: Int = params.key ?: STARTING_PAGE_INDEX

            // Network and parsing failures are turned into a Result.Error
            val response: Result<PurchaseHistoryResponse> = try {
                // Any exception thrown while making the call or parsing its body is caught just
                // below and turned into a Result.Error, so the when block that follows only has to
                // deal with Result values.
                service.requestPurchasesHistoryAsync(page, PAGE_SIZE).parse()
            } catch (e: Exception) {
                // Every failure is logged as a warning first. JSON parse errors are also sent to
                // the parser log, tagged with the response class name.
                Timber.w(e)
                if (e is JsonParseException) {
                    Timber.parser(PurchaseHistoryResponse::class.simpleName!!, "Parsing failed", e)
                }
                // Timeouts, refused connections and unresolved hosts all mean the device cannot
                // reach the server, so they share one message. Any other exception gets the
                // generic fetch message. The original exception is kept as the cause.
                val message = when (e) {
                    is SocketTimeoutException, is ConnectException, is UnknownHostException ->
                        "No internet connection"
                    else -> "Failed to fetch purchases history"
                }
                Result.Error(NetworkCallException(message, e))
            }
            when (response) {
                is Result.Error -> {
                    // A 429 status is rethrown as SaturatedServiceException so the UI can tell an
                    // overloaded service apart from other errors. Any other code rethrows the
                    // stored exception. In both cases the outer catch turns the throw into
                    // LoadResult.Error.
                    when (response.code) {
                        429 -> throw SaturatedServiceException()
                        else -> throw response.exception
                    }
                }
                is Result.Success -> {

                    // mapNotNull keeps the page usable when some entries are malformed. For
                    // example, a page of 15 where 2 fail in toModel yields 13 items, and each of
                    // the 2 failures is logged with its raw purchase object.
                    val purchaseResponseList =
                        response.data.purchaseList.mapNotNull { purchase ->
                            try {
                                purchase.toModel()
                            } catch (e: Exception) {
                                // The failure is wrapped in a new Exception before logging, so the
                                // logged stack trace points at this mapping site while the cause
                                // still holds the original error.
                                Timber.parser(
                                    PurchaseHistoryResponse.Purchase::class.simpleName ?: "Unknown",
                                    purchase,
                                    Exception(e)
                                )
                                // Returning null here is what makes mapNotNull drop the entry.
                                null
                            }
                        }
                    // NoDataException happens only if there is no data at all for the first
                    // key. It is thrown if the response is empty and if all
                    // purchaseList objects cannot be parsed thru toModel().
                    // On the second page of response you should not be concerned about NoData.
                    // It means the data is entirely consumed and it is normal
                    // to fetch null data in this event, it means you reached end
                    // of that list.
                    if (page == 0 && purchaseResponseList.isEmpty()) {
                        // Because this is thrown inside the outer try, the pager receives it as
                        // LoadResult.Error, so an empty history shows up as an error state and not
                        // as an empty list.
                        throw NoDataException()
                    }

                    // totalPages is nullable, and ?.minus keeps the comparison false when it is
                    // missing. When this is the server's final zero-based page, its last item gets
                    // isLast set so the list can mark where it ends.
                    if (response.data.pageNumber == response.data.totalPages?.minus(1)) {
                        purchaseResponseList[purchaseResponseList.size - 1]
                            .isLast = true
                    }

                    // prevKey is always null, so the pager never prepends. Loading only moves
                    // forward from page 0.
                    LoadResult.Page(
                            data = purchaseResponseList,
                            prevKey = null,
                            nextKey =
                                if (page < response.data.totalPages!!)
                                    page + 1
                                else
                                    null
                    )
                }
            }
        } catch (e: Throwable) {
            // Logged at debug level only; the warning for network and parse failures was already
            // written by the inner catch.
            Timber.d(e)
            // The Throwable reaches the pager unchanged, so the UI can branch on its type, such as
            // NoDataException or SaturatedServiceException.
            LoadResult.Error(e)
        }
    }

    /**
     * Picks the key to reload from after invalidation, so that a refresh restarts near what the
     * user was looking at.
     */
    override fun getRefreshKey(state: PagingState<Int, PurchaseItem>): Int? {
        // A null anchor position, which means nothing has been shown yet, gives a null key, and
        // the refresh then starts from STARTING_PAGE_INDEX.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // A page's own key is one more than its prevKey or one less than its nextKey. Since
            // prevKey is always null here, this falls back to nextKey minus 1. For example, a page
            // whose nextKey is 2 refreshes from key 1, and a page with no nextKey gives null.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
