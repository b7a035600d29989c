/*
 * Feeds Android Paging with MSP purchase history, requesting zero-based pages of 15 items for the
 * current network id. Each load turns the HTTP call into a Result and unwraps it. It then maps
 * each purchase to a model, dropping and logging the entries that fail, and derives the
 * neighbouring keys from the page number and the server's total page count. Any exception along
 * this path is logged and returned as LoadResult.Error instead of being thrown.
 */
package com.`is`.android.billetique.nfc.dal.repositories

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.parseError
import app.network.model.PurchaseHistoryMspResponse
import com.`is`.android.billetique.nfc.dal.models.ugap.history.toModel
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistoryGroupedMsp
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistoryMsp
import com.`is`.android.sharedextensions.toDate
import app.util.formatWithPattern as toString
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class PurchaseHistoryMspPagingSource(
    val appNetworkManager: AppNetworkManager,
    private val service: InstantCoreServiceV3
) : PagingSource<Int, PurchaseHistoryMsp>() {
    companion object {
        const val PAGE_SIZE = 15
        private const val STARTING_PAGE_INDEX = 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PurchaseHistoryMsp> {
        try {
            // A null key means the initial load, which starts at page 0.
            val page = params.key ?: STARTING_PAGE_INDEX

            val result: Result<PurchaseHistoryMspResponse> = try {
                val httpResponse =
                    service.requestPurchasesHistoryAsync(appNetworkManager.network.id, page, PAGE_SIZE)
                if (!httpResponse.isSuccessful) {
                    httpResponse.parseError()
                } else {
                    val body = httpResponse.body()
                    if (body == null) {
                        // A successful response without a body is reported as an error with code
                        // 204.
                        Result.Error(NoDataException(), 204)
                    } else {
                        Result.Success(body)
                    }
                }
            } catch (e: Exception) {
                Timber.w(e)
                if (e is JsonParseException) {
                    Timber.parser(PurchaseHistoryMspResponse::class.simpleName!!, "Parsing failed", e)
                }
                // Timeouts, refused connections and unknown hosts are reported as a lost
                // connection. Any other failure gets a generic message.
                val message =
                    if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) {
                        "No internet connection"
                    } else {
                        "Failed to fetch msp purchases history"
                    }
                Result.Error(NetworkCallException(message, e))
            }

            val response = result.getOrThrow()

            // A purchase whose mapping throws is logged and skipped, so one bad entry shortens the
            // page instead of failing it.
            val items = response.content.mapNotNull {
                try {
                    it.toModel(appNetworkManager.network.brands)
                } catch (ex: Exception) {
                    Timber.parser(
                        PurchaseHistoryMspResponse.PurchaseResponse::class.simpleName ?: "Unknown",
                        it,
                        Exception(ex)
                    )
                    null
                }
            }

            // Formatting each date to dd/MM/yyyy and parsing it back drops the time of day, so
            // purchases group by calendar day. Purchases without a date share one null group.
            val grouped = items.groupBy { it.date?.toString("dd/MM/yyyy")?.toDate("dd/MM/yyyy") }
                .toList().map { PurchaseHistoryGroupedMsp(it.first, it.second) }

            // An empty first page counts as no data and becomes a load error. Empty later pages
            // are returned normally.
            if (page == STARTING_PAGE_INDEX && items.isEmpty()) throw NoDataException()

            // Page 0 has no previous key, and page 3 gets prevKey 2.
            val prevKey = if (page == STARTING_PAGE_INDEX) null else page - 1
            // A null totalPages throws and fails the load. With totalPages = 3, pages 0 and 1 get a
            // next key and page 2 ends the list.
            val nextKey = if (page + 1 < response.totalPages!!) page + 1 else null

            return LoadResult.Page(
                data = items,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (ex: Exception) {
            Timber.d(ex)
            return LoadResult.Error(ex)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, PurchaseHistoryMsp>): Int? {
        // Try to find the page key of the closest page to anchorPosition from
        // either the prevKey or the nextKey, but you need to handle nullability
        // here:
        //  * prevKey == null -> anchorPage is the first page.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey null -> anchorPage is the initial page, so
        //    just return null.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // If the anchor page was loaded with key 4, its prevKey 3 plus one gives 4. On the
            // first page, nextKey 1 minus one gives 0.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
